/*
 * Finishes the three-step preference flow. It logs analytics, marks a preference as chosen, copies
 * the step-three choices into DiyTagViewModel and may save all three steps as JSON. It then builds
 * a PelbeNorParam from the shared view-model state. If the host StepsActivity is not in the extra
 * flow, it opens PelbeNorResultActivity. Otherwise it posts the filter to /search/bookList. Both
 * paths show a completion toast and finish the activity, and all work after the analytics and the
 * chosen flag needs the host to be a StepsActivity.
 */
package app.pelbenor.click;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.pelbenor.StepsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novel.widget.CommonB11_1;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.account.ui.AppHelper;
import app.analytics.AgentHelper;
import app.novel.config.ApiConfig;
import app.novel.config.PrefStore;
import app.novel.http.NovelHttpClient;
import app.util2.ToastUtils;
import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;

// 第三步完成：保存选择并发起筛选
public final class SubmitSearchClickListener implements View.OnClickListener {
    public final PelbeNorStep3Fragment fragment;

    public SubmitSearchClickListener(PelbeNorStep3Fragment pelbeNorStep3Fragment) {
        this.fragment = pelbeNorStep3Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PelbeNorStep3Fragment pelbeNorStep3Fragment = this.fragment;
        int i = PelbeNorStep3Fragment.INITIAL_VALUE;
        FragmentActivity requireActivity = pelbeNorStep3Fragment.requireActivity();
        StepsActivity stepsActivity = requireActivity instanceof StepsActivity ? (StepsActivity) requireActivity : null;
        if (stepsActivity != null ? stepsActivity.fromExtra : false) {
            AgentHelper.getInstance().logSimpleEvent("preference_three_succ");
        }
        // The remember event depends on the refresh widget being selected, and
        // RefreshToggleClickListener keeps that widget in step with the never-preference flag.
        if (((CommonB11_1) pelbeNorStep3Fragment.findViewCached(R.id.view_step_refresh)).isSelected()) {
            AgentHelper.getInstance().logSimpleEvent("preference_three_succ_remember");
        }
        AgentHelper.getInstance().logSimpleEvent("fliter_button3_click");
        // This runs before the host check, so the chosen flag is set even when the host is not a
        // StepsActivity.
        PrefStore.getInstance().setHaveChosenPreference(pelbeNorStep3Fragment.getActivity(), true);
        AppHelper.utils.sendKeywordEvent("PREFERNCE_SETTING_ADD");
        FragmentActivity requireActivity2 = pelbeNorStep3Fragment.requireActivity();
        StepsActivity stepsActivity2 = requireActivity2 instanceof StepsActivity ? (StepsActivity) requireActivity2 : null;
        if (stepsActivity2 != null) {
            HashMap<String, Integer> map = pelbeNorStep3Fragment.adapter.selectedTagIds;
            // tagCounts is the shared map that is read further down for word count, serial status
            // and pay status. It is replaced wholesale with this step's group-to-tag picks.
            HashMap<String, Integer> hashMap = DiyTagViewModel.tagCounts;
            hashMap.clear();
            hashMap.putAll(map);
            PrefStore prefStore = PrefStore.getInstance();
            FragmentActivity activity = pelbeNorStep3Fragment.getActivity();
            // The assignment both refreshes the cached PrefStore field from SharedPreferences and
            // tests it. The stored flag defaults to false, so nothing is saved unless it was set.
            if (prefStore.haveNeverPreference = SharedPrefsHelper.getInstance(activity).prefs.getBoolean("HAVE_NEVER_PREFERENCE", false)) { // 如果不再提示，就记录三步中已选的结果
                Gson gson = GsonHolder.gson;
                // Steps one to three are saved from the shared selectedTagIds, the shared
                // selectedBookTags and the tagCounts map filled just above.
                PrefStore.getInstance().setStep1Result(pelbeNorStep3Fragment.getActivity(), gson.toJson(DiyTagViewModel.selectedTagIds));
                PrefStore.getInstance().setStep2Result(pelbeNorStep3Fragment.getActivity(), gson.toJson(DiyTagViewModel.selectedBookTags));
                PrefStore.getInstance().setStep3Result(pelbeNorStep3Fragment.getActivity(), gson.toJson(hashMap));
            }
            HashSet<BookTagInfo> hashSet = DiyTagViewModel.selectedBookTags; // 第二步中选中的标签
            // Collects the tag_id of each selected tag. HashSet iteration order is not defined, so
            // the order of this list can vary.
            ArrayList<Long> arrayList = new ArrayList<>(hashSet.size());
            Iterator<BookTagInfo> it2 = hashSet.iterator();
            while (it2.hasNext()) {
                arrayList.add(Long.valueOf(it2.next().tag_id));
            }
            HashMap<String, Integer> map2 = DiyTagViewModel.tagCounts;
            // Keys with no entry become 0 in the constructor call below. For example, if only the
            // word-count group was picked, with tag 2, the param gets word count 2, serial status
            // 0 and pay status 0.
            Integer wordCount = map2.get(DiyTagViewModel.KEY_WORD_COUNT);
            Integer serialStatus = map2.get(DiyTagViewModel.KEY_SERIAL_STATUS);
            Integer payStatus = map2.get(DiyTagViewModel.KEY_PAY_STATUS);
            PelbeNorParam pelbeNorParam = new PelbeNorParam(kotlin.collections.CollectionsKt.toList(DiyTagViewModel.selectedTagIds), arrayList, wordCount == null ? 0 : wordCount.intValue(), serialStatus == null ? 0 : serialStatus.intValue(), payStatus == null ? 0 : payStatus.intValue());
            StepsActivity.trackFilters(pelbeNorParam);
            FragmentActivity requireActivity3 = pelbeNorStep3Fragment.requireActivity();
            StepsActivity stepsActivity3 = requireActivity3 instanceof StepsActivity ? (StepsActivity) requireActivity3 : null;
            // A host that is not a StepsActivity counts as the normal, non-extra flow.
            if (stepsActivity3 != null ? !stepsActivity3.fromExtra : true) { // 如果不是扩展
                Context requireContext = pelbeNorStep3Fragment.requireContext();
                PelbeNorResultActivity.launch(requireContext, pelbeNorParam);
                ToastUtils.showToast(stepsActivity2.getResources().getString(R.string.like_setup_com));
                stepsActivity2.finish();
            } else { // 如果是扩展
                ToastUtils.showToast(stepsActivity2.getResources().getString(R.string.like_setup_com));
                String str = ApiConfig.apiUrl;
                // The request body mirrors the param: category ids, tag ids and the three
                // step-three values under the view model's keys, plus p set to 1 and l set to 10.
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("category_id", pelbeNorParam.getCategory_id());
                hashMap2.put("tag_id", pelbeNorParam.getTag_id());
                hashMap2.put(DiyTagViewModel.KEY_WORD_COUNT, pelbeNorParam.getWord_count());
                hashMap2.put(DiyTagViewModel.KEY_SERIAL_STATUS, pelbeNorParam.getSerial_status());
                hashMap2.put(DiyTagViewModel.KEY_PAY_STATUS, pelbeNorParam.getPay_status());
                hashMap2.put("p", 1);
                hashMap2.put("l", 10);
                // The response goes to TagCategoryCallback. finish is called as soon as post
                // returns.
                NovelHttpClient.getInstance().post("/search/bookList", hashMap2, new TagCategoryCallback());
                stepsActivity2.finish();
            }
        }
    }
}
