/*
 * Bottom dialog listing strings in a RecyclerView. Row clicks are wired as rows attach to the
 * window. Each click looks up the row's adapter position at that moment and passes the matching
 * string to the callback given to onSelect. The cancel view dismisses the dialog.
 */
package com.solranex.logisticsbusinesslisting.selecepic;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solranex.logisticsbusinesslisting.R;

import java.util.List;

/**
 * 底部选择框：列出各项（SelectAdapter），设定回调时即弹出，点选一项回调 onChoose
 */
public class SelectDialog extends Dialog {

    private ICallback callback;

    public interface ICallback {
        void onChoose(String choose);
    }

    public SelectDialog(Context context, final List<String> items) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_select);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new SelectAdapter(items, 0));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set on every attach so recycled rows are covered. The position
                // is read at click time so a reused row reports its current item.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        // Clicks are dropped when the row has NO_POSITION, as for a row being
                        // removed or not yet laid out. They are also dropped before onSelect has
                        // set a callback.
                        if (callback != null && position != RecyclerView.NO_POSITION) {
                            callback.onChoose(items.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width, with height wrapping the list.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设定点选回调并弹出
     */
    public void onSelect(ICallback callback) {
        // The callback is set before show so the first click can reach it. A later call replaces
        // it.
        this.callback = callback;
        show();
    }
}
