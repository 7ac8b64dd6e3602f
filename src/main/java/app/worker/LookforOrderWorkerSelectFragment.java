/*
 * Lists workers page by page in a RecyclerView, showing either the plain list or search results
 * for searchKeyword. The adapter, Handler, keyword and initialized flag are static, so every
 * instance shares them, and other code reaches them through getHandler and clearSearchKeyword.
 * loadWorkers bumps page and sends a request through WorkerRepository with the Handler. The
 * Handler's WORKER_LIST branch replaces the list on page 1 and appends on later pages; when a
 * search finds nothing on page 1, it shows a hint and reloads the plain list. recommend is passed
 * to the adapter and kept across recreation through the saved state.
 */
package app.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.WorkerModel;

import app.account.WorkerRepository;
import app.adapters.WorkerAdapter;
import app.dialog.AlertDialogHelper;

import java.util.List;

public class LookforOrderWorkerSelectFragment extends Fragment
{
    public RecyclerView recyclerView;
    public TextView noWorkerText;
    public TextView noSearchText;
    public TextView recommendText;
    public ImageView noSearchIcon;
    /**
     * Static, so each instance's onCreateView replaces the adapter that every other instance's
     * code sees.
     */
    public static WorkerAdapter adapter;
    /**
     * Static and created only when null. The Handler built by the first instance to create a view
     * keeps using that instance's page, showEmptyHint and views until onDestroyView clears it.
     */
    public static Handler handler;
    public boolean recommend = true;

    /**
     * Last requested page, and 0 before the first request, since loadWorkers increments it before
     * sending.
     */
    public int page = 0;
    /**
     * null or "" means the plain list; any other value makes loadWorkers run a search.
     */
    public static String searchKeyword;
    public static boolean initialized = false;
    /**
     * Set when an empty search falls back to the plain list, so the next page-1 reply keeps the
     * "nothing found" hint visible; that reply then clears it.
     */
    public boolean showEmptyHint = false;

    public LookforOrderWorkerSelectFragment()
    {
        super();
    }

    /**
     * A fragment recreated by the system goes through the no-argument constructor and gets
     * recommend back from the saved state.
     */
    public LookforOrderWorkerSelectFragment(boolean isRecommend)
    {
        this.recommend = isRecommend;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores recommend; the default true matches the field's initial value.
        if (savedInstanceState != null)
            recommend = savedInstanceState.getBoolean("recommend", true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so that a fragment rebuilt through the no-argument constructor gets it back in
        // onCreate.
        outState.putBoolean("recommend", recommend);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lookfor_order_worker_select, container, false);
        this.initialized = true;
        bindViews(view);

        // The hosting activity's "name" extra is handed to the adapter as its source.
        String source = this.getActivity().getIntent().getStringExtra("name");
        adapter = new WorkerAdapter(this, recommend, "LookforOrderWorkerSelectFragment");
        adapter.source = source;
        recyclerView.setAdapter(adapter);

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_LIST))
                    {
                        Result result = (Result) msg.obj;
                        if (result != null)
                        {
                            if (result.getStatus() == 1)
                            {
                                JSONObject object = JSON.parseObject(result.getData());
                                JSONArray jArr = object.getJSONArray("workers");
                                if (jArr != null && jArr.size() > 0) {
                                    // Page 1 replaces the rows; later pages append to them.
                                    if (page == 1)
                                    {
                                        if (showEmptyHint) {
                                            noSearchIcon.setVisibility(View.VISIBLE);
                                            noSearchText.setVisibility(View.VISIBLE);
                                            recommendText.setVisibility(View.VISIBLE);
                                        } else {
                                            noSearchIcon.setVisibility(View.GONE);
                                            noSearchText.setVisibility(View.GONE);
                                            recommendText.setVisibility(View.GONE);
                                        }
                                        showEmptyHint = false;
                                        List<WorkerModel> models = jArr.toJavaList(WorkerModel.class);
                                        adapter.set(models);
                                        adapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        List<WorkerModel> models = jArr.toJavaList(WorkerModel.class);
                                        adapter.add(models);
                                        // The inserted range starts at the old end. With 20 rows
                                        // and 10 new ones, the count is 30 and the range starts at
                                        // 20 with length 10.
                                        adapter.notifyItemRangeInserted(adapter.getItemCount() - models.size(), models.size());
                                    }
                                    // updateHasMore gets the number of workers just received.
                                    adapter.updateHasMore(jArr.size());
                                } else {
                                    // An empty first page of a search clears the keyword and sets
                                    // page to 0, so loadWorkers asks for page 1 of the plain list.
                                    if (page == 1 && searchKeyword != null && !searchKeyword.equals("")) {
                                        noSearchIcon.setVisibility(View.VISIBLE);
                                        noSearchText.setVisibility(View.VISIBLE);
                                        recommendText.setVisibility(View.VISIBLE);
                                        showEmptyHint = true;
                                        searchKeyword = "";
                                        page = 0;
                                        loadWorkers();
                                    } else {
                                        // An empty later page, or an empty plain list, only hides
                                        // the hints and keeps the existing rows.
                                        noSearchIcon.setVisibility(View.GONE);
                                        noSearchText.setVisibility(View.GONE);
                                        recommendText.setVisibility(View.GONE);
                                    }
                                }
                                // The "no worker" text tracks whether the adapter holds any rows
                                // after this reply.
                                if (adapter.getItemCount() > 0) {
                                    noWorkerText.setVisibility(View.GONE);
                                }
                                else {
                                    noWorkerText.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                // A status other than 1 shows the server's message after a 2000 ms
                                // delay, and the list is left unchanged.
                                AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000);
                            }
                        }
                    }
                }
            };
        }
        loadWorkers();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (handler != null)
        {
            // Clears queued messages and the shared Handler, so the next onCreateView builds one
            // tied to the new instance.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        adapter.setClickable(true);
    }

    public void loadWorkers()
    {
        this.page += 1;
        WorkerRepository rep = new WorkerRepository(this.getActivity());
        rep.setHandler(this.handler);
        // "" is treated like null here, which clearSearchKeyword and the empty-search fallback
        // rely on.
        if (searchKeyword == null || searchKeyword.equals("")) {
            rep.loadWorkersPage(page);
        } else {
            rep.searchWorkers(searchKeyword, page);
        }
    }

    /**
     * Sets "" rather than null; loadWorkers treats both as no search.
     */
    public static void clearSearchKeyword() {
        searchKeyword = "";
    }

    /**
     * Returns null before any view has created the Handler, and after onDestroyView has cleared
     * it.
     */
    public static Handler getHandler()
    {
        return handler;
    }

    public static LookforOrderWorkerSelectFragment newInstance(boolean recommend)
    {
        return new LookforOrderWorkerSelectFragment(recommend);
    }

    public final void bindViews(View view)
    {
        this.recyclerView = (RecyclerView)view.findViewById(R.id.listWorker);
        noWorkerText = (TextView)view.findViewById(R.id.tvNoWorker);
        noSearchText = (TextView)view.findViewById(R.id.tvNoSearch);
        recommendText = (TextView)view.findViewById(R.id.tvRecommend);
        noSearchIcon = (ImageView)view.findViewById(R.id.ivNoSearch);
    }
}
