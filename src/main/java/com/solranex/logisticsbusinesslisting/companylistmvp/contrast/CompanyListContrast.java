/*
 * MVP contract for the company list screen. The presenter drives View by handing it a filled
 * MyAdapter, toggling a loading indicator, and showing a hint, the company count or a network
 * error. Presenter takes refresh and load requests, the address, resource, type and keyword
 * filters, history lookups and a stop call from the view.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.contrast;

import com.solranex.logisticsbusinesslisting.base.BasePresenter;
import com.solranex.logisticsbusinesslisting.base.BaseView;
import com.solranex.logisticsbusinesslisting.beans.AddressBean;
import com.solranex.logisticsbusinesslisting.companylistmvp.adapter.MyAdapter;
import com.solranex.logisticsbusinesslisting.filters.module.ZiyuanBean;

import java.util.List;

public interface CompanyListContrast {
    interface View extends BaseView<Presenter> {
        void showAdapter(MyAdapter adapter);

        void showLoadAdapter(MyAdapter adapter, int position);

        void openload();

        void closeload();

        void rotationHint(String hint);

        void showCompanyNum(int num);

        void neterr();
    }

    interface Presenter extends BasePresenter {

        void refreshData();

        void loadData();

        void searchAddress(AddressBean addressBean);

        void searchZiyuan(ZiyuanBean selectzy);

        void searchType(int I_btfl_identifier, int I_btsl_identifier);

        void searchKeyWord(String keyword);

        void setKeyWord(String keyWord);

        List<String> getHistory();

        void stop();
    }
}
