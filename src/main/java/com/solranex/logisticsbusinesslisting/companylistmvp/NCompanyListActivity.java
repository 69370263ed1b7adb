/*
 * Opens the company list screen. It copies an optional name, a numeric id and a search string from
 * the launching intent into a CommpanyList request bean. It puts a CompanyListFragment built from
 * the name and search into its layout. It then hands that fragment, the injected Retrofit and the
 * bean to a new CompanyListPresenter. Injection has to finish before the presenter is built,
 * because the retrofit field is null until then.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp;

import android.os.Bundle;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.CommpanyList;
import com.solranex.logisticsbusinesslisting.companylistmvp.presenter.CompanyListPresenter;
import com.solranex.logisticsbusinesslisting.companylistmvp.view.CompanyListFragment;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class NCompanyListActivity extends BaseActivity {
    private String strLeixing;
    @Inject
    Retrofit retrofit;
    private CommpanyList bean;
    private String strKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncompany_list);

        ((BaseApplication) getApplication()).component.inject(this);

        bean = new CommpanyList();

        // An absent or empty name leaves strLeixing null, and a missing id reads as 0.
        try {
            if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").length() > 0) {
                strLeixing = getIntent().getStringExtra("name");
            }
            // If the intent carries no extras, getExtras() returns null and the exception skips
            // the rest of this block.
            bean.setI_btfl_identifier(getIntent().getExtras().getInt("id"));
            bean.setKeyword(strKeyWord);
        } catch (Exception e) {
        }

        try {
            // Reading this in a separate block lets the keyword still reach the bean and the
            // fragment when the block above fails.
            strKeyWord = getIntent().getStringExtra("search");
            bean.setKeyword(strKeyWord);
        } catch (Exception e) {
        }
        CompanyListFragment fragment = CompanyListFragment.newInstance(strLeixing, strKeyWord);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_ncompany_list, fragment).commit();
        new CompanyListPresenter(this, fragment, retrofit, bean);
    }
}
