/*
 * Drives a paged company list. Search and filter calls write their criteria into one shared
 * request bean. refreshData resets it to page 1 and loadData advances the page, and both then call
 * start(), which asks the model for that page with this presenter as the callback. onSuccess
 * either replaces the rows with page 1 or appends a later page, rebuilds the adapter and switches
 * pull-up loading on whether a full page of 10 arrived; onError rolls the page back. Keyword
 * searches also keep a most-recent-first history of up to three entries in the cache, which a
 * chained 3-second timer shows in turn as hints.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.AddressBean;
import com.solranex.logisticsbusinesslisting.beans.CommpanyList;
import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;
import com.solranex.logisticsbusinesslisting.companylistmvp.adapter.MyAdapter;
import com.solranex.logisticsbusinesslisting.companylistmvp.contrast.CompanyListContrast;
import com.solranex.logisticsbusinesslisting.companylistmvp.model.CompanyMoudelImpl;
import com.solranex.logisticsbusinesslisting.filters.module.ZiyuanBean;
import com.solranex.logisticsbusinesslisting.util.ACache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Retrofit;

public class CompanyListPresenter implements CompanyListContrast.Presenter, CompanyListDataLister {

    private CompanyListContrast.View view;
    private Context context;
    private CompanyMoudelImpl companyMoudelApi;
    /**
     * Request parameters shared by every search method; each writes only its own fields, and
     * start() sends the whole bean, so earlier filters stay in force until overwritten.
     */
    private CommpanyList bean;
    private Retrofit retrofit;
    /**
     * Every row loaded since the last successful page-1 response; later pages append here and a
     * fresh adapter is built over all of it.
     */
    private List<ShowCommpanyListBeans.ReslutListBean> commpanyListBeans;
    /**
     * Current page, starting at 1; onSuccess treats 10 rows as a full page.
     */
    private int intPage;
    /**
     * False until the first onSuccess finishes, so only the very first response skips the count
     * header.
     */
    private boolean isNum;
    private String strKeyWord = "";
    /**
     * Index of the next history entry to show as a hint; it reaches the list size for one round
     * before wrapping to 0.
     */
    private int intLunhuanjishu;
    private ACache aCache;
    /**
     * Working copy of the search history, shared by searchKeyWord and lunhuan.
     */
    private List<String> mList;
    private TimeCount timeCount;

    public CompanyListPresenter(Context context, CompanyListContrast.View view, Retrofit retrofit, CommpanyList bean) {
        this.context = context;
        this.view = view;
        this.retrofit = retrofit;
        this.bean = bean;
        aCache = ACache.get(context);
        view.setPresenter(this);
        // Province and city are seeded from the app-wide selection; searchAddress overwrites them
        // later.
        bean.setProId(BaseApplication.SelectProvinceId);
        bean.setCityId(BaseApplication.SelectCityId);
        companyMoudelApi = new CompanyMoudelImpl();
        intPage = 1;
        commpanyListBeans = new ArrayList<>();
    }


    @Override
    public void start() {
        // The model answers through onSuccess or onError on this presenter, for whatever page the
        // bean currently holds.
        companyMoudelApi.getCompanyList(this, retrofit, bean);
        // Only one hint-rotation timer chain runs; a refresh or page load starts none while it does.
        if (timeCount == null) {
            lunhuan();
        }
    }

    @Override
    public void onSuccess(ShowCommpanyListBeans result) {
        MyAdapter myAdapter;
        // Page 1 replaces the list; any later page appends to it.
        if (intPage == 1) {
            if (result.getIsSuccess() == 1) {
                myAdapter = new MyAdapter(result.getReslutList(), context, strKeyWord);
                // No rows, or fewer than 10, means there is no next page, so pull-up loading is
                // switched off.
                if (result.getReslutList() == null || result.getReslutList().size() < 10) {
                    view.closeload();
                } else {
                    view.openload();
                }
                view.showAdapter(myAdapter);
                // Rows are cleared only after a successful page-1 response; a failed refresh keeps
                // the old rows.
                commpanyListBeans.clear();
                if (result.getReslutList() != null) {
                    commpanyListBeans.addAll(result.getReslutList());
                }
            } else {
                view.neterr();
            }
        } else {
            if (result.getReslutList() != null) {
                commpanyListBeans.addAll(result.getReslutList());
            }
            myAdapter = new MyAdapter(commpanyListBeans, context, strKeyWord);
            // The position is the first row of the new page; for example, page 3 gives 20.
            view.showLoadAdapter(myAdapter, (intPage - 1) * 10);
            // Example: page 2 returning 7 rows leaves 17 rows instead of 20, so loading closes; a
            // full 20 keeps it open.
            if (commpanyListBeans.size() != intPage * 10) {
                view.closeload();
            }
        }
        // Also runs after a failed page-1 result, and reads thePage from that result.
        if (isNum) {
            view.showCompanyNum(result.getThePage().getSumCount());
        }
        isNum = true;
    }

    @Override
    public void onError(int i) {
        // A failed page is asked for again by the next load.
        if (intPage > 1) {
            intPage--;
        }
        view.neterr();
    }

    @Override
    public void searchKeyWord(String s) {
        // The keyword is stored before refreshData so the new adapter gets it; an empty string
        // still refreshes but adds nothing to the history.
        strKeyWord = s;
        bean.setKeyword(s);
        refreshData();
        if (s.length() > 0) {
            mList = aCache.getAsList("hoisty");
            if (mList == null) {
                mList = new ArrayList<>();
            }
            // Example: searching d on [a,b,c] gives [d,a,b,c], trimmed to [d,a,b]; searching b on
            // [d,a,b] moves it to the front, giving [b,d,a].
            if (mList.size() > 0) {
                if (mList.indexOf(s) < 0) {
                    mList.add(0, s);
                    if (mList.size() > 3) {
                        mList.remove(3);
                    }
                } else {
                    mList.remove(mList.indexOf(s));
                    mList.add(0, s);
                }
            } else {
                mList.add(s);
            }
            // The whole list is written back under the same key that getHistory reads.
            aCache.putList("hoisty", mList);
        }
    }

    @Override
    public void setKeyWord(String key) {
        // Sets the keyword without fetching; the fragment follows this call with a search method,
        // and that method does the refresh.
        bean.setKeyword(key);
        strKeyWord = key;
    }

    @Override
    public void searchType(int I_btfl_identifier, int I_btsl_identifier) {
        bean.setI_btfl_identifier(I_btfl_identifier);
        bean.setI_btsl_identifier(I_btsl_identifier);
        refreshData();
    }

    @Override
    public void searchZiyuan(ZiyuanBean ziyuanBean) {
        try {
            // Keys and values are joined in the same loop, so the nth name lines up with the nth
            // id; for example, {a=1, b=2} gives a,b and 1,2.
            Set<String> key = ziyuanBean.getTt().keySet();
            StringBuffer searchTypeBuffer = new StringBuffer();
            StringBuffer searchTypeIdBuffer = new StringBuffer();

            for (Iterator<String> iter = key.iterator(); iter.hasNext(); ) {
                String string = iter.next();
                Log.d("json", string + ":" + ziyuanBean.getTt().get(string));
                searchTypeBuffer.append(string);
                searchTypeBuffer.append(",");
                searchTypeIdBuffer.append(ziyuanBean.getTt().get(string));
                searchTypeIdBuffer.append(",");
            }
            // Drops the trailing comma. An empty map turns this into delete(-1, 0), which throws,
            // and the catch then clears both fields, as it also does when getTt is null.
            searchTypeBuffer.delete(searchTypeBuffer.length() - 1, searchTypeBuffer.length());
            searchTypeIdBuffer.delete(searchTypeIdBuffer.length() - 1, searchTypeIdBuffer.length());
            bean.setSearchType(searchTypeBuffer.toString());
            bean.setSearchTypeId(searchTypeIdBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            bean.setSearchType(null);
            bean.setSearchTypeId(null);
        }
        // This sits outside the try: if getOneJi does not parse as an integer, the exception
        // leaves the method before the route fields are set or the list is refreshed.
        bean.setFrmType(Integer.parseInt(ziyuanBean.getOneJi()));
        bean.setEndProId(ziyuanBean.getEndProId());
        bean.setEndCityId(ziyuanBean.getEndCityId());
        bean.setEndCountyId(ziyuanBean.getEndCountyId());
        bean.setStartProId(ziyuanBean.getStartProId());
        bean.setStartCityId(ziyuanBean.getStartCityId());
        bean.setStartCountyId(ziyuanBean.getStartCountyId());
        refreshData();
    }

    @Override
    public void searchAddress(AddressBean addbean) {
        // County is set as well, so an area pick replaces all three levels before page 1 is
        // fetched again.
        bean.setProId(addbean.getPro());
        bean.setCityId(addbean.getCity());
        bean.setCountyId(addbean.getCounty());
        refreshData();
    }

    @Override
    public void refreshData() {
        intPage = 1;
        bean.set_CurrentPage(intPage);
        start();
    }

    @Override
    public void loadData() {
        // Advances the page; onError takes it back if the fetch fails.
        intPage++;
        bean.set_CurrentPage(intPage);
        start();
    }

    @Override
    public void stop() {
        // Ends the hint rotation; the next start() begins it again.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public List<String> getHistory() {
        // Callers here check the result for null before using it.
        return aCache.getAsList("hoisty");
    }

    /**
     * 提示语
     */
    private void lunhuan() {
        // History is read again each round, so new searches join the rotation.
        mList = getHistory();
        if (mList != null) {
            // With no history yet no timer is started, and the next start() tries again.
            timeCount = new TimeCount(3000, 1000);
            timeCount.start();

            // With two entries, the hints go entry 0, entry 1, then a round that only resets the
            // index, then entry 0 again.
            if (mList.size() == intLunhuanjishu) {
                intLunhuanjishu = 0;
            } else {
                view.rotationHint(mList.get(intLunhuanjishu));
                intLunhuanjishu++;
            }
        }

    }

    /**
     * Three-second countdown whose ticks do nothing; only onFinish matters, and it chains into the
     * next round.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Never reached once stop() has cancelled this timer.
            lunhuan();
        }


    }
}
