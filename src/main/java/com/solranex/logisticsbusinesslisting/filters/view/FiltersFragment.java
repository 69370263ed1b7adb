/*
 * Drives a two-pane filter picker for a listing query. The presenter fills list_one with
 * first-level items and list_two with second- and third-level items, and the fragment toggles the
 * chosen pairs in selections. A header on list_two opens SelectAddressActivity for a start or end
 * address; the result comes back through EventBus in onAddress and is written into ziyuanBean and
 * handed to the presenter. Pressing OK asks the presenter to save, fills ziyuanBean with the
 * first-level choice and selections, posts it on EventBus and closes the activity. The static
 * fields of RecordZidian carry the first-level choice and the selections from one instance to the
 * next.
 */
package com.solranex.logisticsbusinesslisting.filters.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.filters.contract.FiltersContract;
import com.solranex.logisticsbusinesslisting.filters.interfaces.OnAdapterLister;
import com.solranex.logisticsbusinesslisting.filters.module.AddressBean;
import com.solranex.logisticsbusinesslisting.filters.module.RecordZidian;
import com.solranex.logisticsbusinesslisting.filters.module.SingleAdapter;
import com.solranex.logisticsbusinesslisting.filters.module.TwogradeAdapter;
import com.solranex.logisticsbusinesslisting.filters.module.Zidian;
import com.solranex.logisticsbusinesslisting.filters.module.ZiyuanBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FiltersFragment extends Fragment implements FiltersContract.View {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Maps a second-level id, with its first-level prefix cut off, to a third-level id, with its
     * second-level prefix cut off. Because it is a map, each second-level item holds at most one
     * third-level choice.
     */
    private Map<String, String> selections = new HashMap<>();
    private FiltersContract.Presenter presenter;
    private List<Map<String, String>> maps;
    private View headerView;
    private Set<Zidian.ThreeBean> threeBeanSet;
    private Set<Zidian.TwoBean> twoBeanSet;
    /**
     * Result posted on OK. The address callbacks write its ids as they arrive, while the level and
     * selections are written only when OK is pressed.
     */
    private ZiyuanBean ziyuanBean;
    /**
     * The first-level choice as a 1-based position string, set on a click in list_one; only its
     * length is used, as the prefix to cut from second-level ids.
     */
    private String oneLevel = new String();

    private ListView list_one;
    private ListView list_two;
    private Button btn_ok;
    private ImageButton imgbtn_back;
    private TextView txt_start;
    private TextView txt_end;


    /**
     * Keeps both strings in the arguments bundle, so they are restored if the framework recreates
     * the fragment.
     */
    public static FiltersFragment newInstance(String param1, String param2) {
        FiltersFragment fragment = new FiltersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Registered here so that onAddress receives the AddressBean posted by
        // SelectAddressActivity. It is unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        // These are rebuilt on each view creation, so a new view starts with a fresh result bean.
        // selections is only filled by its field initializer and by initData.
        ziyuanBean = new ZiyuanBean();
        threeBeanSet = new HashSet<>();
        twoBeanSet = new HashSet<>();
        maps = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_filters, container, false);
        // Inflated without a parent, the header is attached only when addHead adds it to list_two.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header, null);
        initView(view);
        // Runs before presenter.start(), so that selections already holds the earlier choices.
        initData();//初始化数据
        // With no presenter set before the view is created, neither list is filled.
        if (presenter != null) {
            presenter.start();
        }
        return view;
    }

    public void initView(View view) {
        list_one = (ListView) view.findViewById(R.id.list_one);
        list_two = (ListView) view.findViewById(R.id.list_two);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        txt_start = (TextView) headerView.findViewById(R.id.txt_start);
        txt_end = (TextView) headerView.findViewById(R.id.txt_end);
        imgbtn_back = (ImageButton) view.findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without posting ziyuanBean, so subscribers receive nothing for this
                // visit.
                getActivity().finish();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击确定按钮后，填充数据
                presenter.saveSelection();
                // The first-level prefix comes from the static RecordZidian.one, so it may have
                // been chosen in this or an earlier instance.
                ziyuanBean.setOneJi(RecordZidian.one);
                ziyuanBean.setTt(selections);
                // The address ids in the bean are whatever the address callbacks last wrote, and
                // are left unset if no address was picked.
                EventBus.getDefault().post(ziyuanBean);
                getActivity().finish();
            }
        });

    }

    /**
     * Copies the entries of RecordZidian.recordZY into selections, so selections is a separate map until the
     * first toggle in showDetailList shares it.
     */
    private void initData() {
        // With no earlier record, selections stays empty.
        if (RecordZidian.recordZY != null) {
            Map<String, String> map = RecordZidian.recordZY;
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                selections.put(key, val);
            }
        }
    }

    @Override
    public void setPresenter(FiltersContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showList(final SingleAdapter adapter) {

        list_one.setAdapter(adapter);
        list_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Asks the presenter to change the data for position i, then redraws list_one.
                presenter.changeData(i);
                adapter.notifyDataSetChanged();
                // Changing the first level drops every pair, because their keys only make sense
                // under one prefix. For example, position 2 sets both oneLevel and
                // RecordZidian.one to "3".
                selections.clear();
                oneLevel = "" + (i + 1);
                RecordZidian.one = "" + (i + 1);
                // Afterwards the presenter's clear is called and both header labels return to
                // their placeholder text.
                presenter.clear();
                txt_end.setText("始发地");
                txt_start.setText("目的地");
            }
        });
    }

    @Override
    public void showDetailList(TwogradeAdapter adapter) {
        list_two.setAdapter(adapter);
        adapter.setOnAdapterLister(new OnAdapterLister() {
            @Override
            public void show(Zidian.TwoBean two, Zidian.ThreeBean three) {
                Log.d("资源", two.getName() + three.getName());
                // Prefixes are cut by length only. With RecordZidian.one "1", oneid "12" and twoid
                // "1205", the key is "2" and the value is "05".
                String oneid = String.valueOf(two.getId());
                String twoid = String.valueOf(three.getId());

                boolean isadd = true;
                // Walks the entries and removes the one with this exact key and value, so a second
                // tap on the same item unselects it. Removing through the iterator avoids a
                // ConcurrentModificationException during the walk.
                for (Iterator<Map.Entry<String, String>> it = selections.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    String dd = entry.getValue();
                    String cc = entry.getKey();
                    if (dd.equals(twoid.substring(oneid.length()))
                            && cc.equals(oneid.substring(RecordZidian.one.length()))) {
                        it.remove();
                        isadd = false;
                    }
                }
                // If the key already holds a different value, put replaces it, so picking another
                // third-level item under the same second-level item switches the choice.
                if (isadd) {
                    // oneLevel is empty until a first-level item is clicked in this fragment.
                    // Until then the prefix length comes from RecordZidian.one.
                    if (oneLevel.length() > 0) {
                        selections.put(oneid.substring(oneLevel.length()), twoid.substring(oneid.length()));
                    } else {
                        selections.put(oneid.substring(RecordZidian.one.length()), twoid.substring(oneid.length()));
                    }
                }
                // Shares the same map object, so later toggles and selections.clear() are also seen
                // through RecordZidian.recordZY.
                RecordZidian.recordZY = selections;
                Log.d("资源", selections.size() + "");
            }
        });
    }

    @Override
    public void addHead() {
        // The header is added only while list_two has none, so repeated calls do not stack copies.
        if (list_two.getHeaderViewsCount() < 1) {
            list_two.addHeaderView(headerView);
        }
        // These lookups run against the same headerView as in initView, so they return the same
        // labels; each call replaces their click listeners.
        txt_start = (TextView) headerView.findViewById(R.id.txt_start);
        txt_end = (TextView) headerView.findViewById(R.id.txt_end);
        txt_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qishi 2 marks the end address and 1 the start. SelectAddressActivity echoes it
                // back in the AddressBean, and onAddress branches on it.
                startActivity(new Intent(getActivity(), SelectAddressActivity.class)
                        .putExtra("qishi", 2));
            }
        });
        txt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SelectAddressActivity.class)
                        .putExtra("qishi", 1));
            }
        });
    }

    @Override
    public void removeHead() {
        // headerView stays inflated with its current text, so addHead can attach it again.
        list_two.removeHeaderView(headerView);
    }

    @Override
    public void showEndAddress(AddressBean addressBean) {
        // The labels are skipped if the view is not built, but the ids below are still recorded. A
        // null address shows the placeholder.
        if (txt_end != null) {
            if (addressBean.getAddress() == null) {
                txt_end.setText("始发地");
            } else {
                txt_end.setText(addressBean.getAddress());
            }
        }
        //设置始发地地址编码
        ziyuanBean.setEndProId(addressBean.getShengid());
        ziyuanBean.setEndCityId(addressBean.getShiid());
        ziyuanBean.setEndCountyId(addressBean.getQuid());
    }

    @Override
    public void showStartAddress(AddressBean addressBean) {
        if (txt_start != null) {
            if (addressBean.getAddress() == null) {
                txt_start.setText("目的地");
            } else {
                txt_start.setText(addressBean.getAddress());
            }
        }
        //设置目的地地址编码
        ziyuanBean.setStartProId(addressBean.getShengid());
        ziyuanBean.setStartCityId(addressBean.getShiid());
        ziyuanBean.setStartCountyId(addressBean.getQuid());
    }

    @Subscribe
    public void onAddress(AddressBean bean) {

        // qishi 1 updates the start side, and any other value updates the end side. The "全部"
        // address from SelectAddressActivity is shown as "全国".
        if (bean.getQishi() == 1) {
            if ("全部".equals(bean.getAddress())) {
                txt_start.setText("全国");
            } else {
                txt_start.setText(bean.getAddress());
            }
            ziyuanBean.setStartProId(bean.getShengid());
            ziyuanBean.setStartCityId(bean.getShiid());
            ziyuanBean.setStartCountyId(bean.getQuid());
            // Called after the label and ids have been set locally.
            presenter.saveStartAddress(bean);
        } else {
            if ("全部".equals(bean.getAddress())) {
                txt_end.setText("全国");
            } else {
                txt_end.setText(bean.getAddress());
            }
            ziyuanBean.setEndProId(bean.getShengid());
            ziyuanBean.setEndCityId(bean.getShiid());
            ziyuanBean.setEndCountyId(bean.getQuid());
            presenter.saveEndAddress(bean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView. Without it, the next onCreateView would
        // register the same subscriber twice, and EventBus rejects that with an exception.
        EventBus.getDefault().unregister(this);
    }
}
