/*
 * Shows paged evaluations of one worker, whose id comes from the host activity's intent.
 * loadEvaluates increments page and asks EvaluationRepository to post an EVALUATE result to the
 * handler. The handler replaces the list for page 1, appends later pages and toggles an
 * empty-state layout. Requests are made only for a signed-in account; otherwise a sign-in hint is
 * shown and page stays unchanged.
 */
package app.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;

import app.account.AccountApi;
import app.account.EvaluationRepository;
import app.dialog.AlertDialogHelper;

import adapter.EvaluateListAdapter;

import java.util.List;

public class WorkerEvaluateFragment extends Fragment {

    private TextView emptyText;

    private ViewGroup emptyLayout;

    private RecyclerView evaluateList;

    private EvaluateListAdapter adapter;

    private Handler handler;

    private String workerId;

    /**
     * Last page requested. It is reset to 0 before the first load, so page 1 in the handler means
     * it is answering the first request.
     */
    private int page = 0;

    public WorkerEvaluateFragment() {
    }

    public WorkerEvaluateFragment(String workerId) {
        this.workerId = workerId;
    }

    public static WorkerEvaluateFragment newInstance(String workerId) {

        WorkerEvaluateFragment fragment = new WorkerEvaluateFragment(workerId);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_worker_detail_evaluate, container, false);

        bindViews(view);

        // The intent's id replaces any id passed to the constructor, and this is the id the
        // requests use.
        workerId = getActivity().getIntent().getStringExtra("id");

        adapter = new EvaluateListAdapter(this);
        evaluateList.setAdapter(adapter);

        if (handler == null) {

            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    // Replies addressed to a handler from an earlier view are ignored.
                    if (WorkerEvaluateFragment.this.handler != this) {
                        return;
                    }

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE)) {

                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {

                            List<EvaluateModel> evaluates = JSON.parseArray(result.getData(), EvaluateModel.class);
                            if (evaluates != null && evaluates.size() > 0) {

                                // Page 1 replaces the list. Later pages append and notify only the
                                // inserted range, starting at the old count; for example, 10 shown
                                // plus 10 new inserts positions 10 to 19.
                                if (page == 1) {

                                    adapter.set(evaluates);
                                    adapter.notifyDataSetChanged();
                                } else {

                                    int start = adapter.getItemCount();
                                    adapter.add(evaluates);
                                    adapter.notifyItemRangeInserted(start, evaluates.size());
                                }

                                adapter.updateLoadMore(evaluates.size());
                            } else {

                                // An empty later page leaves the list as it is; an empty first
                                // page clears it.
                                if (page == 1) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // The empty layout follows the adapter's total count, not this page's
                            // size.
                            if (adapter.getItemCount() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }

        // Reset before each view's first load so it requests page 1.
        page = 0;
        loadEvaluates();

        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (handler != null) {
            // Pending EVALUATE results are dropped, and later ones fail the identity check.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        adapter.setClickable(true);
    }

    public void loadEvaluates() {

        // page advances only when a request is sent, so a signed-out call leaves the count
        // unchanged.
        if (AccountApi.accountModel != null) {

            page++;
            EvaluationRepository repository = new EvaluationRepository(getActivity());
            repository.setHandler(handler);
            repository.loadEvaluationPage(page, "", workerId, "A", "", "");
        } else {

            AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.sign_more_comment, 2000L);
        }
    }

    private void bindViews(View view) {

        emptyText = (TextView) view.findViewById(R.id.tvNoEvaluate);
        emptyLayout = (ViewGroup) view.findViewById(R.id.layoutNoEvaluate);
        evaluateList = (RecyclerView) view.findViewById(R.id.listEvaluate);
    }
}
