/*
 * Presenter for the filter screen. It loads the three-level dictionary from the zidian.json asset,
 * or reuses the shared copy in RecordZidian, then shows the first-level list and reopens the
 * previously selected first-level entry. Selection state lives in the iscode flags of the
 * dictionary beans themselves, and saveSelection serializes them to JSON so a later getData
 * rebuilds them. Start and end addresses persist in ACache under the keys "start" and "end". start
 * must run first, since every other method reads zidian, which getData sets.
 */
package com.solranex.logisticsbusinesslisting.filters.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.filters.contract.FiltersContract;
import com.solranex.logisticsbusinesslisting.filters.module.AddressBean;
import com.solranex.logisticsbusinesslisting.filters.module.RecordZidian;
import com.solranex.logisticsbusinesslisting.filters.module.SingleAdapter;
import com.solranex.logisticsbusinesslisting.filters.module.TwogradeAdapter;
import com.solranex.logisticsbusinesslisting.filters.module.Zidian;
import com.solranex.logisticsbusinesslisting.util.ACache;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FiltersPresenter implements FiltersContract.Presenter {
    private Zidian zidian;
    private Context context;
    private FiltersContract.View view;
    private ACache aCache;
    private String jsonStr;
    /**
     * Index into the first-level list that start reopens, and it stays 0 when no entry is flagged.
     */
    private int state = 0;
    public FiltersPresenter(FiltersContract.View view, Context context) {
        this.view = view;
        this.context = context;

        // Registers with the view during construction so the view can call back right away.
        view.setPresenter(this);

        aCache = ACache.get(context);
    }



    @Override
    public void start() {
        getData();
        SingleAdapter singleAdapter = new SingleAdapter(zidian.getOne(), context);
        view.showList(singleAdapter);

        // Turns the flagged entry's id into an index by subtracting one, so a flagged id of 3
        // reopens position 2. All flags are then cleared, and initData re-sets the flag on that
        // position.
        for (Zidian.OneBean dd : zidian.getOne()) {
            if (dd.isIscode()) {
                state = dd.getId() - 1;
            }
            dd.setIscode(false);

        }
        initData(state);
        // Each address is shown only when one was cached before.
        AddressBean start = (AddressBean) aCache.getAsObject("start");
        AddressBean end = (AddressBean) aCache.getAsObject("end");
        if (start != null) {
            view.showStartAddress(start);
        }
        if (end != null) {
            view.showEndAddress(end);
        }
    }

    @Override
    public void getData() {
        try {
            InputStream is = context.getResources().getAssets().open("zidian.json");
            InputStreamReader inputReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            // Lines are joined without newlines, which JSON parsing tolerates.
            while ((line = bufReader.readLine()) != null)
                result += line;
            bufReader.close();

            // The first call parses the asset and shares the result. Later calls ignore the asset
            // text and re-parse the saved snapshot when one exists, which drops flag changes made
            // since the last snapshot.
            if (RecordZidian.zidian==null) {
                RecordZidian.zidian = JSON.parseObject(result, Zidian.class);
                zidian = RecordZidian.zidian;
            }else {

                // reuse the saved selection state if there is one
                if (RecordZidian.jsonStr!=null){
                    RecordZidian.zidian = JSON.parseObject(RecordZidian.jsonStr, Zidian.class);
                }
                zidian = RecordZidian.zidian;
                // Refreshes the snapshot from the object now in use, so the next getData can
                // restore it even if saveSelection is never called.
                RecordZidian.jsonStr = JSON.toJSONString(RecordZidian.zidian);

            }
            Log.d("yi", zidian.getThree().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void changeData(int position) {
        // First-level entries act as a single selection: all flags are cleared and then the chosen
        // one is set.
        for (Zidian.OneBean dd : zidian.getOne()) {
            dd.setIscode(false);
        }
        zidian.getOne().get(position).setIscode(true);

        // Switching category drops every third-level pick across the whole dictionary.
        for (Zidian.ThreeBean dddd:zidian.getThree()
             ) {
            dddd.setIscode(false);
        }


        List<Zidian.TwoBean> twoBean = new ArrayList<>();
        List<List<Zidian.ThreeBean>> liststhree = new ArrayList<>();
        // Keeps the second-level entries whose proid matches the chosen first-level id, each
        // paired with the third-level entries whose proid matches that entry's id. For example,
        // first-level id 2 with second-level ids 10 and 11 gives two groups, each holding the
        // children of 10 or 11 in source order.
        for (Zidian.TwoBean dd : zidian.getTwo()) {
            if (dd.getProid() == zidian.getOne().get(position).getId()) {
                List<Zidian.ThreeBean> threeBean = new ArrayList<>();
                for (Zidian.ThreeBean cc : zidian.getThree()) {
                    if (cc.getProid() == dd.getId()) {
                        threeBean.add(cc);
                    }
                }
                liststhree.add(threeBean);
                twoBean.add(dd);
            }
        }


        TwogradeAdapter twogradeAdapter = new TwogradeAdapter(twoBean, liststhree,context, "", "");
        view.showDetailList(twogradeAdapter);

        if (position==0||position==1){
            view.addHead();
        }else {
            view.removeHead();
        }
    }

    @Override
    public void initData(int position) {
        // Unlike changeData, third-level flags are left as they are, so a restored selection still
        // shows in the grids.
        for (Zidian.OneBean dd : zidian.getOne()) {
            dd.setIscode(false);
        }
        zidian.getOne().get(position).setIscode(true);


        List<Zidian.TwoBean> twoBean = new ArrayList<>();
        List<List<Zidian.ThreeBean>> liststhree = new ArrayList<>();
        for (Zidian.TwoBean dd : zidian.getTwo()) {
            if (dd.getProid() == zidian.getOne().get(position).getId()) {
                List<Zidian.ThreeBean> threeBean = new ArrayList<>();
                for (Zidian.ThreeBean cc : zidian.getThree()) {
                    if (cc.getProid() == dd.getId()) {
                        threeBean.add(cc);
                    }
                }
                liststhree.add(threeBean);
                twoBean.add(dd);
            }
        }


        TwogradeAdapter twogradeAdapter = new TwogradeAdapter(twoBean, liststhree,context, "", "");
        view.showDetailList(twogradeAdapter);
        if (position==0||position==1){
            view.addHead();
        }else {
            view.removeHead();
        }
    }

    @Override
    public void saveSelection() {
        // The snapshot captures every flag at all three levels.
        RecordZidian.jsonStr = JSON.toJSONString(zidian);
    }

    @Override
    public void saveEndAddress(AddressBean addressBean) {
        aCache.put("end",addressBean);
    }

    @Override
    public void saveStartAddress(AddressBean addressBean) {
        aCache.put("start",addressBean);
    }

    @Override
    public void clear() {
        // Both keys get the same non-null empty bean, so a later start shows empty addresses
        // instead of skipping them.
        AddressBean kong = new AddressBean();
        aCache.put("end",kong);
        aCache.put("start",kong);

        view.showEndAddress(kong);
        view.showStartAddress(kong);
    }


}
