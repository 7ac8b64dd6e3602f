/*
 * Shows the signed-in user's starred content as a paged list with pull-to-refresh. loadMore
 * increments page and asks FindRepository for the "ShareStar" list, handing it the static handler.
 * That handler takes the FIND_MINE_STAR_LIST reply, replaces the adapter contents when page is 1
 * and appends otherwise, then shows or hides the empty label. Because the handler is static, other
 * screens can post REFRESH through getHandler, which resets page and reloads. It lives from the
 * first onCreateView until onDestroyView, which drops queued messages and clears it, so the next
 * view builds a fresh one bound to its own views.
 */
package app.listing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import adapter.FindMineStarAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;
import app.account.FindRepository;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.find.FindListModel;

import java.util.ArrayList;
import java.util.List;

public class FindMineStarContentFragment extends Fragment {
    private RecyclerView listContent;
    private TextView tvNoFocus;

    /**
     * The page last requested, where 0 means nothing has been requested yet. loadMore
     * increments it before sending, so the first request asks for page 1.
     */
    private int page = 0;
    private SwipeRefreshLayout srStarContent;
    private FindMineStarAdapter adapter;
    /**
     * Shared by every instance and built lazily in onCreateView. The no-argument Handler
     * constructor binds it to the calling thread's looper, here the main thread, so handleMessage
     * can touch views directly.
     */
    private static Handler handler;

    /**
     * Lets other screens post REFRESH here. Returns null while no view exists.
     */
    public static Handler getHandler() {
        return handler;
    }

    public static FindMineStarContentFragment newInstance(Bundle args) {
        FindMineStarContentFragment fragment = new FindMineStarContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FindMineStarContentFragment newInstance() {
        return new FindMineStarContentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_mine_star_content, container, false);
        initView(view);

        adapter = new FindMineStarAdapter(FindMineStarContentFragment.this);
        listContent.setAdapter(adapter);
        srStarContent.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A refresh needs a signed-in account. Without one the spinner is stopped at once, because
        // no reply will ever arrive to stop it.
        srStarContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AccountApi.accountModel != null) {
                    // Reset so loadMore asks for page 1, which replaces the list instead of
                    // appending to it.
                    page = 0;
                    loadMore();
                } else {
                    AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000);
                    srStarContent.setRefreshing(false);
                }
            }
        });

        // Built only when none exists. The anonymous class captures this fragment's views, and
        // onDestroyView nulls the field so the next onCreateView builds one that captures the new
        // views.
        if (handler == null)
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_MINE_STAR_LIST)) {
                        // Any list reply stops the spinner, whether the request succeeded or not.
                        srStarContent.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<FindListModel> list = JSON.parseArray(result.getData(), FindListModel.class);
                            if (list != null && list.size() > 0)
                            {
                                // page still holds the number sent with the request, so 1 means a
                                // first load or a refresh. The append branch marks the last
                                // list.size() rows as new: with 20 rows shown and 10 received,
                                // getItemCount() is 30 after add, and the range starts at 30 - 10
                                // = 20.
                                if (page == 1) {
                                    adapter.set(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(list);
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                }
                                // Gets the size of each non-empty reply. An empty later page skips
                                // both the adapter change and this call.
                                adapter.updateLoadState(list.size());
                            } else if (page == 1) {
                                adapter.set(new ArrayList<FindListModel>());
                                adapter.notifyDataSetChanged();
                            }

                            // Checked even when the reply had no items. An empty page 1 clears the
                            // adapter, so the label follows only its current count.
                            if (adapter.getItemCount() > 0) {
                                tvNoFocus.setVisibility(View.GONE);
                            } else {
                                tvNoFocus.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            // alert error
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        // A REFRESH from another screen uses the same reset as pull-to-refresh but
                        // does not start the spinner. With no account, loadMore sends nothing and
                        // the list stays as it is.
                        page = 0;
                        loadMore();
                    }
                }
            };

        // The first request goes out as soon as the view is built. It must come after the handler
        // exists, because loadMore passes that handler to the repository.
        loadMore();
        return view;
    }

    /**
     * With nobody signed in, this sends nothing and leaves page unchanged. Each call creates a
     * FindRepository that reports back through whatever the static handler field holds at that
     * moment.
     */
    public void loadMore() {
        if (AccountApi.accountModel != null) {
            page++;

            FindRepository find = new FindRepository(getActivity());
            find.setHandler(handler);
            find.loadMineStarList("ShareStar", page);
        }
    }

    private void initView(View view) {
        listContent = view.findViewById(R.id.listContent);
        tvNoFocus = view.findViewById(R.id.tvNoFocus);
        srStarContent = view.findViewById(R.id.srStarContent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops queued replies and REFRESH messages so none reach views that are being torn
            // down. Nulling the field makes getHandler return null until a new view exists.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables clicks in the adapter each time the fragment resumes.
        adapter.setClickEnabled(true);
    }
}
