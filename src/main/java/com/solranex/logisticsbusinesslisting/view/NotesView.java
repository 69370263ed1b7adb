/*
 * Compound view that shows a title and up to six keyword tags drawn from HotsBean items. setDataH
 * fills the tags in one of two layouts and stores the list. Each tag's click then finds the
 * matching HotsBean in that stored list and hands it to the registered Notesable. The view hides
 * itself when given no usable data, so the XML constructor starts it hidden until setDataH
 * receives items.
 */
package com.solranex.logisticsbusinesslisting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.beans.HotsBean;
import com.solranex.logisticsbusinesslisting.jiekou.Notesable;

import java.util.ArrayList;

/**
 * @ 搜索，消息，热门tag
 */
public class NotesView extends LinearLayout {

    private TextView txt_title;
    /**
     * Six tag slots in fixed order. Indexes 0 to 2 are used by both styles, and 3 to 5 only by
     * style 2.
     */
    private TextView[] textViews;
    private Notesable notesable;
    private Context mContext;
    /**
     * The last non-empty list passed in. Click handlers read it at click time, so a later setDataH
     * call changes what older listeners look up.
     */
    private ArrayList<HotsBean>Hlist;

    public NotesView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public NotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NotesView);
        String title = ta.getString(R.styleable.NotesView_notesTitle);
        // The style attribute defaults to 1, the three-tag layout.
        int style = ta.getInt(R.styleable.NotesView_notesStyle, 1);
        ta.recycle();
        txt_title.setText(title);
        // An empty list takes the else branch, so the view starts GONE.
        setDataH(new ArrayList<HotsBean>(),style);
    }

    /**
     * Reads no custom attributes, so no title or style is applied and the view stays visible until
     * setDataH runs.
     */
    public NotesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       mContext=context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_notesview, this, true);
        txt_title = (TextView) findViewById(R.id.title);
        textViews = new TextView[]{(TextView) findViewById(R.id.one), (TextView) findViewById(R.id.two), (TextView) findViewById(R.id.three), (TextView) findViewById(R.id.four), (TextView) findViewById(R.id.five), (TextView) findViewById(R.id.six)};
    }


    public void setDataH(ArrayList<HotsBean> list,int style) {
        // Clearing every slot first keeps text from an earlier call out of slots the new list does
        // not fill.
        for (TextView t : textViews) {
            t.setText("");
        }
        if (style == 1 && list != null && list.size() > 0) {
            Hlist=list;
            setVisibility(VISIBLE);
            textViews[3].setVisibility(GONE);
            textViews[4].setVisibility(GONE);
            textViews[5].setVisibility(GONE);
            // Only the first three items are shown; a list of five fills slots 0 to 2.
            for (int i = 0,j = list.size(); i < j; i++) {
                if (i < 3) {
                    textViews[i].setText(list.get(i).getKeyword());
                }
            }
           for (final TextView t : textViews) {
                // Only slots with non-blank text get the tag background.
                if (t.getText().toString().trim().length()> 0) {
                    t.setBackground(mContext.getResources().getDrawable(R.drawable.notetext));
                } else {
                    t.setBackground(null);
                }

            }
            for (final TextView t : textViews) {
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf on a probe holding the slot's keyword relies on HotsBean
                        // equality. The callback receives the stored element, and nothing fires
                        // when no element matches.
                        if (notesable != null&&Hlist!=null) {
                            HotsBean h=new HotsBean();
                            h.setKeyword(t.getText().toString());
                            h.setHotType("");
                            if(Hlist.indexOf(h)>-1){
                                notesable.getHot(    Hlist.get(Hlist.indexOf(h)));
                            }
                        }
                    }
                });
            }
        } else if (style == 2 && list != null && list.size() > 0) {
            Hlist=list;
            setVisibility(VISIBLE);
            textViews[3].setVisibility(VISIBLE);
            textViews[4].setVisibility(VISIBLE);
            textViews[5].setVisibility(VISIBLE);
            // Example: four items fill slots 0 to 3, while slots 4 and 5 stay visible but blank,
            // with no background.
            for (int i = 0, j = list.size(); i < j; i++) {
                if (i < 6) {
                    textViews[i].setText(list.get(i).getKeyword());
                }
            }
            for (final TextView t : textViews) {
                if (t.getText().toString().trim().length()> 0) {
                    t.setBackground(mContext.getResources().getDrawable(R.drawable.notetext));
                } else {
                    t.setBackground(null);
                }
                for (final TextView et : textViews) {
                    et.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (notesable != null&&Hlist!=null) {
                                HotsBean h=new HotsBean();
                                h.setKeyword(et.getText().toString());
                                h.setHotType("");
                                if(Hlist.indexOf(h)!=-1){
                                    notesable.getHot(   Hlist.get(Hlist.indexOf(h)));
                                }
                            }
                        }
                    });
                }
            }
        }else {
            // Any other style, or a null or empty list, hides the whole view.
            setVisibility(GONE);
        }
    }


    public void setOnNotesable(Notesable notesable) {
        // May be set before or after setDataH, because the handlers check notesable when clicked.
        this.notesable = notesable;
    }
}
