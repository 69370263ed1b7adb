/*
 * Lets the user start a company search and shows two cached histories: recent search terms in a
 * grid (cache key "searchContent") and browsed companies in a list (cache key "searchComName"). A
 * search can start from the search icon, the keyboard's search action or a tap on a recent term.
 * Each one opens CompanyListActivity with the term under "search" and moves that term to the front
 * of the cached history through setSearch. onResume re-reads both lists from the ACache on every
 * resume and rebuilds both adapters, so the grid shows terms saved while this screen was covered.
 * The two trash icons ask for confirmation, then delete one cache key, empty the matching
 * in-memory list and hide its section.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.filters.view.MyGridView;
import com.solranex.logisticsbusinesslisting.util.ACache;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private EditText et_shuru;
    private ImageView img_sousuo;
    private ListView list_search;
    private MyGridView gridView;
    private ImageView img_dele1;
    private ImageView img_dele2;
    private RelativeLayout rl_one;
    private RelativeLayout rl_two;
    /**
     * Reassigned from the cache on each onResume and may be null when nothing is cached; the click
     * handlers and clear dialogs read these same references.
     */
    private List<String> searchTerms;
    /**
     * Each entry is a comma-separated string: company name, integer id, and an optional third
     * field passed on as "isHuiyuan".
     */
    private List<String> browsedCompanies;
    private SearchResultAdapter adapter;
    private BrowsedCompanyAdapter browsedAdapter;
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        BaseApplication.instance.addActivity(this);
        // initView must run first, because it assigns the views that initData attaches item-click
        // listeners to.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Obtained here in onCreate, so it exists before onResume and before any listener reads
        // it.
        aCache = ACache.get(SearchActivity.this);
        et_shuru = (EditText) findViewById(R.id.et_shuru);
        img_sousuo = (ImageView) findViewById(R.id.img_sousuo);
        img_dele1 = (ImageView) findViewById(R.id.img_dele1);
        img_dele2 = (ImageView) findViewById(R.id.img_dele2);
        list_search = (ListView) findViewById(R.id.list_search);
        gridView = (MyGridView) findViewById(R.id.gridView);
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        img_dele1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(SearchActivity.this);
                normalDialog.setTitle("提示");
                normalDialog.setMessage("确定清除所有最近搜索？");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing the key means later resumes get no list and keep the
                                // section hidden; clearing the in-memory list too empties the grid
                                // right away instead of at the next resume.
                                aCache.remove("searchContent");
                                searchTerms.clear();
                                adapter.notifyDataSetChanged();
                                rl_one.setVisibility(View.GONE);
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        null);
                // 显示
                normalDialog.show();


            }
        });
        img_dele2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(SearchActivity.this);
                normalDialog.setTitle("提示");
                normalDialog.setMessage("确定清除所有浏览历史？");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same steps as the recent-search clear, applied to the
                                // browsed-company history and its list.
                                aCache.remove("searchComName");
                                browsedCompanies.clear();
                                browsedAdapter.notifyDataSetChanged();
                                rl_two.setVisibility(View.GONE);
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        null);
                // 显示
                normalDialog.show();
            }
        });
        img_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The trimmed text is sent even when empty; only setSearch ignores a blank term,
                // so in that case the history is left as it was.
                bundle.putString("search", et_shuru.getText().toString().trim());
                openActivity(CompanyListActivity.class, bundle);
                // Saved after the new screen is started; the grid shows the reordered list when
                // onResume runs on return.
                setSearch(et_shuru.getText().toString().trim());
            }
        });
        et_shuru.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions fall
                // through with no effect here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search", et_shuru.getText().toString().trim());
                    openActivity(CompanyListActivity.class, bundle);
                    setSearch(et_shuru.getText().toString().trim());
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
        et_shuru.setFocusable(true);
    }

    /**
     * Stores sw at the front of the cached search list, with no duplicates and at most 9 entries.
     * Blank input leaves the cache unchanged. The grid's searchTerms field is not touched here; onResume
     * reloads it from the cache.
     */
    private void setSearch(String sw) {
        if (!TextUtils.isEmpty(sw)) {
            List<String> terms = aCache.getAsList("searchContent");
            if (terms == null) {
                terms = new ArrayList<>();
            }
            // Example with cached [a, b, c]: sw = "b" is found at index 1, removed and reinserted,
            // giving [b, a, c]; sw = "d" is new and gives [d, a, b, c].
            if (terms.size() > 0) {
                if (terms.indexOf(sw) < 0) {
                    terms.add(0, sw);
                    // When the list already held 9 terms, the insert makes 10 and removing index 9
                    // drops the oldest term at the end.
                    if (terms.size() > 9) {
                        terms.remove(9);
                    }

                } else {
                    terms.remove(terms.indexOf(sw));
                    terms.add(0, sw);
                }
            } else {
                // An empty cached list just takes sw as its only entry.
                terms.add(sw);
            }
            // The whole list is written back under the same key that onResume and the clear dialog
            // use.
            aCache.putList("searchContent", terms);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchTerms = aCache.getAsList("searchContent");
        // A new adapter is built each time because the list reference itself changes with every
        // cache read.
        adapter = new SearchResultAdapter(searchTerms);
        gridView.setAdapter(adapter);

        browsedCompanies = aCache.getAsList("searchComName");
        browsedAdapter = new BrowsedCompanyAdapter(browsedCompanies);
        list_search.setAdapter(browsedAdapter);
        // Each section is shown only when its list is non-null and non-empty.
        if (searchTerms != null && searchTerms.size() != 0) {
            rl_one.setVisibility(View.VISIBLE);
        } else {
            rl_one.setVisibility(View.GONE);
        }
        if (browsedCompanies != null && browsedCompanies.size() != 0) {
            rl_two.setVisibility(View.VISIBLE);
        } else {
            rl_two.setVisibility(View.GONE);
        }

    }


    @Override
    protected void initData() {
        super.initData();
        // The position indexes searchTerms, the same list the grid adapter was built from in onResume.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("search", searchTerms.get(position));
                openActivity(CompanyListActivity.class, bundle);
                // A tapped term is moved to the front of the history, the same as a typed search.
                setSearch(searchTerms.get(position));
            }
        });
        list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Example entry "Acme, 42, 1" gives title "Acme", id 42 and isHuiyuan "1". Each
                // entry needs at least two fields, the second an integer, or the split indexing or
                // parseInt throws.
                bundle.putString("title", browsedCompanies.get(position).split(",")[0].trim());
                bundle.putInt("id", Integer.parseInt(browsedCompanies.get(position).split(",")[1].trim()));
                // The third field is optional; two-field entries open the detail screen without
                // "isHuiyuan".
                if (browsedCompanies.get(position).split(",").length > 2) {
                    bundle.putString("isHuiyuan", browsedCompanies.get(position).split(",")[2].trim());
                }
                openActivity(IssueCompanyActivity.class, bundle);
            }
        });
    }

    /**
     * Backs the recent-search grid and shows each term as stored; getCount treats a null list as
     * empty, so a missing cache entry shows no cells.
     */
    class SearchResultAdapter extends BaseAdapter {
        private List<String> arrayList;

        public SearchResultAdapter(List<String> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_searchresult, null);
            TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            txt_name.setText(arrayList.get(position));
            return convertView;
        }
    }

    /**
     * Backs the browsed-company list; each row shows only the name, which is the text before the
     * first comma of the stored entry.
     */
    class BrowsedCompanyAdapter extends BaseAdapter {
        private List<String> arrayList;

        public BrowsedCompanyAdapter(List<String> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_searchresult2, null);
            TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            txt_name.setText(arrayList.get(position).split(",")[0]);
            return convertView;
        }
    }
}
