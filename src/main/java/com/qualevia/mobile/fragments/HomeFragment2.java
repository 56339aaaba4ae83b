/*
 * Runs a home screen built around a pull-to-refresh list that HomePresenter fills, plus a banner
 * whose image opens ActivityLauncher.openVip, a header text that opens login, and a grade picker
 * dialog. loadData asks the presenter for banners, subjects, free times and courses using the
 * grade code stored in preferences. The presenter answers through onConfirm or onCancel, and both
 * stop the refresh spinner. Picking a grade saves it to preferences and posts an IndexedText event
 * with index 1006. The subscription made in onViewCreated turns that event into another loadData.
 */
package com.qualevia.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualevia.common.widgets.AXTSwipeRefreshLayout;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.home.HomePresenter;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.HomeAdapter;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;
import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the presenter's CourseActionListener through onConfirm and onCancel, and as the one
 * click listener shared by all twelve grade buttons.
 */
public class HomeFragment2 extends BaseFragment implements CourseActionListener,View.OnClickListener {


	RecyclerView recyclerView;
	private AXTSwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Stays null until the first onConfirm; the else branch of onConfirm relies on firstLoad being
	 * cleared only in the same step that creates it.
	 */
	private HomeAdapter adapter;

	private int page = 1;//页面

	/**
	 * Built at field initialisation with this fragment as its listener, so it exists before any
	 * view method runs.
	 */
	private HomePresenter presenter = new HomePresenter(this);

	/**
	 * Reset in onCreateView, so a recreated view gets a fresh adapter for its new RecyclerView on
	 * the next onConfirm.
	 */
	boolean firstLoad = true;//第一次加载
	boolean balrogShown = true;
	/**
	 * A STUDY_ITEM view event sets this to 100, and the next onConfirm then rebinds only adapter
	 * position 3 and puts it back to -1.
	 */
	int pendingStatus = -1;

	/**
	 * These are looked up again each time showGradeDialog inflates its layout, so onClick always
	 * styles the buttons of the dialog most recently shown.
	 */
	private Button grade1Button;
	private Button grade2Button;
	private Button grade3Button;
	private Button grade4Button;
	private Button grade5Button;
	private Button grade6Button;
	private Button grade7Button;
	private Button grade8Button;
	private Button grade9Button;
	private Button grade10Button;
	private Button grade11Button;
	private Button grade12Button;

	ArrayList<Integer> gradeIds = new ArrayList<>();
	/**
	 * gradeCodes and gradeNames are parallel, so position i in each holds the same grade, and
	 * gradeIndex selects matching entries from both.
	 */
	ArrayList<String> gradeCodes = new ArrayList<>();
	ArrayList<String> gradeNames = new ArrayList<>();
	/**
	 * Both are replaced on every showGradeDialog call, and saveGradeSelection dismisses whichever
	 * dialog was shown last.
	 */
	private AlertDialog.Builder gradeDialogBuilder;
	private AlertDialog gradeDialog;
	/**
	 * 年级数据
	 */
	private void initGradeLists() {
		// Positions 0 to 11 here must match the gradeIndex values set in onClick and the codes
		// added below.
		gradeNames.add("一年级");
		gradeNames.add("二年级");
		gradeNames.add("三年级");
		gradeNames.add("四年级");
		gradeNames.add("五年级");
		gradeNames.add("六年级");
		gradeNames.add("七年级");
		gradeNames.add("八年级");
		gradeNames.add("九年级");
		gradeNames.add("高一");
		gradeNames.add("高二");
		gradeNames.add("高三");

		gradeIds.add(R.id.yi);
		gradeIds.add(R.id.er);
		gradeIds.add(R.id.san);
		gradeIds.add(R.id.si);
		gradeIds.add(R.id.wu);
		gradeIds.add(R.id.liu);
		gradeIds.add(R.id.qi);
		gradeIds.add(R.id.ba);
		gradeIds.add(R.id.jiu);
		gradeIds.add(R.id.gaoyi);
		gradeIds.add(R.id.gaoer);
		gradeIds.add(R.id.gaosan);

		// The code at the same position is saved under key_grade_id and passed to every presenter
		// load call in loadData.
		gradeCodes.add("20");
		gradeCodes.add("21");
		gradeCodes.add("22");
		gradeCodes.add("23");
		gradeCodes.add("24");
		gradeCodes.add("25");
		gradeCodes.add("26");
		gradeCodes.add("27");
		gradeCodes.add("28");
		gradeCodes.add("29");
		gradeCodes.add("30");
		gradeCodes.add("31");

	}

	/**
	 * Holds 0 to 11, and onClick sets it just before it calls saveGradeSelection.
	 */
	int gradeIndex;//年级下表
	private TextView gradeText;

	/**
	 * Takes the code and name at gradeIndex, for example tapping R.id.san sets index 2 and stores
	 * "22" with the third name. It needs showGradeDialog to have run first, because it dismisses
	 * gradeDialog.
	 */
	private void saveGradeSelection() {
		String gradeId = gradeCodes.get(gradeIndex);
		String gradeName = gradeNames.get(gradeIndex);

		PrefsUtils.putString(getActivity(),"key_grade_id",gradeId,"QualeVia_Prefs");
		PrefsUtils.putString(getActivity(),"key_login_grade",gradeName,"QualeVia_Prefs");
		gradeText.setText(gradeName);
		// The reload with the new grade goes through the event bus, where the IndexedText
		// subscription calls loadData for index 1006.
		EventBus.getInstance().post(new IndexedText(1006,"a"));
		gradeDialog.dismiss();
	}

	/**
	 * The same formatter writes the govip date when the banner is closed and formats today's date
	 * for comparison, so the two strings match on the same day.
	 */
	SimpleDateFormat dateFormat = ChineseNumberUtils.DATE_FORMAT.get();
	private RelativeLayout vipLayout;
	private ImageView vipImage;
	private ImageView vipCloseImage;
	private TextView headerText;

	/**
	 * Only binds views and listeners; the first data load happens in onViewCreated.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_logout, container, false);
		swipeRefreshLayout = (AXTSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		firstLoad = true;
		headerText = (TextView) view.findViewById(R.id.head_qd);
		gradeText = (TextView) view.findViewById(R.id.switchover);
		vipLayout = (RelativeLayout) view.findViewById(R.id.rl_byvip);
		vipImage = (ImageView) view.findViewById(R.id.gobyvip);
		vipCloseImage = (ImageView) view.findViewById(R.id.off);

		//购买会员提示语
		String newTime = PrefsUtils.getString(getActivity(),"govip","QualeVia_Prefs");
		Date date = new Date();
		// Hides the banner only when the stored string equals today's formatted date. A missing
		// value or one from another day leaves the layout's own visibility, so closing the banner
		// hides it for the rest of that date.
		if (TextUtils.equals(newTime,dateFormat.format(date))){
			vipLayout.setVisibility(View.GONE);
		}
		vipImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityLauncher.getInstance().openVip(getActivity());
			}
		});
		vipCloseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stores today's date so the check above hides the banner again whenever the view
				// is created on the same date.
				Date today = new Date();
				String time = dateFormat.format(today);
				PrefsUtils.putString(getActivity(),"govip",time,"QualeVia_Prefs");
				vipLayout.setVisibility(View.GONE);
			}
		});

		headerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityLauncher.getInstance().openLogin(getActivity());
			}
		});

		//年级切换
		initGradeLists();
		// Shows the grade name last written by saveGradeSelection.
		String gradeName = PrefsUtils.getString(getActivity(),"key_login_grade","QualeVia_Prefs");
		gradeText.setText(gradeName);
		gradeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGradeDialog();
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull reloads every section with the grade code stored at that moment.
				loadData();
				PrefsUtils.put(requireContext(), "logoutsx",true,"QualeVia_Prefs");
			}
		});
		return view;
	}

	/**
	 * Starts the spinner and sends five presenter requests, and the spinner stops when the
	 * presenter calls onConfirm or onCancel. requireContext throws if the fragment is not
	 * attached, so this must only run while attached.
	 */
	public void loadData() {
		swipeRefreshLayout.setRefreshing(true);
		presenter.loadBanners();
		// Read fresh on each call, so a grade saved by saveGradeSelection applies to the next
		// load.
		String gradeCode = PrefsUtils.getString(requireContext(), "key_grade_id","QualeVia_Prefs");
		presenter.loadSubjects(gradeCode);
		presenter.loadFreeTimes(gradeCode);
		presenter.loadNewCourses(gradeCode);
		presenter.loadCuCourses(gradeCode);
	}

	//年级选择
	public void showGradeDialog(){
		// A new builder, layout and dialog are made on each call, so highlights applied in an
		// earlier dialog do not carry over.
		gradeDialogBuilder=new AlertDialog.Builder(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.grade_switchover, null);
		gradeDialogBuilder.setView(view);
		gradeDialogBuilder.create();
		gradeDialog = gradeDialogBuilder.show();
		// The ids belong to the dialog layout, so the lookups must use this inflated view and not
		// the fragment's view.
		grade1Button = (Button) view.findViewById(R.id.yi);
		grade2Button = (Button) view.findViewById(R.id.er);
		grade3Button = (Button) view.findViewById(R.id.san);
		grade4Button = (Button) view.findViewById(R.id.si);
		grade5Button = (Button) view.findViewById(R.id.wu);
		grade6Button = (Button) view.findViewById(R.id.liu);
		grade7Button = (Button) view.findViewById(R.id.qi);
		grade8Button = (Button) view.findViewById(R.id.ba);
		grade9Button = (Button) view.findViewById(R.id.jiu);
		grade10Button = (Button) view.findViewById(R.id.gaoyi);
		grade11Button = (Button) view.findViewById(R.id.gaoer);
		grade12Button = (Button) view.findViewById(R.id.gaosan);
		grade1Button.setOnClickListener(this);
		grade2Button.setOnClickListener(this);
		grade3Button.setOnClickListener(this);
		grade4Button.setOnClickListener(this);
		grade5Button.setOnClickListener(this);
		grade6Button.setOnClickListener(this);
		grade7Button.setOnClickListener(this);
		grade8Button.setOnClickListener(this);
		grade9Button.setOnClickListener(this);
		grade10Button.setOnClickListener(this);
		grade11Button.setOnClickListener(this);
		grade12Button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each case sets gradeIndex to the button's position in the grade lists, gives the button
		// white text and a background, then saves. Positions 0 to 5 use class_bk, 6 to 8 use
		// chu_bk and 9 to 11 use gao_bk, and clicks from any other id do nothing.
		switch (v.getId()){
			case R.id.yi:
				gradeIndex=0;
				grade1Button.setBackgroundResource(R.drawable.class_bk);
				grade1Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.er:
				gradeIndex=1;
				grade2Button.setBackgroundResource(R.drawable.class_bk);
				grade2Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.san:
				gradeIndex=2;
				grade3Button.setBackgroundResource(R.drawable.class_bk);
				grade3Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.si:
				gradeIndex=3;
				grade4Button.setBackgroundResource(R.drawable.class_bk);
				grade4Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.wu:
				gradeIndex=4;
				grade5Button.setBackgroundResource(R.drawable.class_bk);
				grade5Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.liu:
				gradeIndex=5;
				grade6Button.setBackgroundResource(R.drawable.class_bk);
				grade6Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.qi:
				gradeIndex=6;
				grade7Button.setBackgroundResource(R.drawable.chu_bk);
				grade7Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.ba:
				gradeIndex=7;
				grade8Button.setBackgroundResource(R.drawable.chu_bk);
				grade8Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.jiu:
				gradeIndex=8;
				grade9Button.setBackgroundResource(R.drawable.chu_bk);
				grade9Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.gaoyi:
				gradeIndex=9;
				grade10Button.setBackgroundResource(R.drawable.gao_bk);
				grade10Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.gaoer:
				gradeIndex=10;
				grade11Button.setBackgroundResource(R.drawable.gao_bk);
				grade11Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
			case R.id.gaosan:
				gradeIndex=11;
				grade12Button.setBackgroundResource(R.drawable.gao_bk);
				grade12Button.setTextColor(getActivity().getResources().getColor(R.color.white));
				saveGradeSelection();
				break;
		}
	}

	/**
	 * Reads the presenter's banners, freeTimes, newCourses and subjects lists. The first call
	 * after a view is created sets the layout manager and adapter, and later calls either push all
	 * four lists or, when pendingStatus is 100, only notify position 3 with payload 1.
	 */
	@Override
	public void onConfirm() {
		dismissProgressDialog();
		swipeRefreshLayout.setRefreshing(false);
		if (firstLoad) {
			firstLoad = false;
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
			recyclerView.setLayoutManager(linearLayoutManager);
			adapter = new HomeAdapter(getActivity(),presenter, presenter.banners, presenter.freeTimes, presenter.newCourses, presenter.subjects);
			recyclerView.setAdapter(adapter);

		} else {
			if (pendingStatus != 100) {
				adapter.updateData(presenter.banners, presenter.freeTimes, presenter.newCourses, presenter.subjects);
			} else {
				// For example, after a STUDY_ITEM event this partial update runs once, and the
				// reset to -1 makes the next onConfirm do a full updateData again.
				adapter.notifyItemChanged(3,1);
				pendingStatus = -1;
			}
		}
	}

	/**
	 * Only stops the spinner, so whatever the adapter showed from an earlier load stays on screen.
	 */
	@Override
	public void onCancel() {
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This is the first load for each new view, and because onCreateView set firstLoad, its
		// result builds the adapter.
		loadData();
		PrefsUtils.put(requireContext(), "logoutsx",true,"QualeVia_Prefs");
		// bindToLifecycle ties the subscription to the fragment's lifecycle. observeOn delivers on
		// the main thread, so loadData can touch views whatever thread posted the event.
		EventBus.getInstance().toObservable(IndexedText.class).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<IndexedText>() {
			@Override
			public void call(IndexedText e) {
				if (e.index == 1006) {
					loadData();
				}
			}
		});
		// Only records the status here; it takes effect on the next onConfirm.
		EventBus.getInstance().toObservable(ViewEvent.class).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ViewEvent>() {
			@Override
			public void call(ViewEvent viewEvent) {
				if (viewEvent.type == ViewEvent.ViewEventType.STUDY_ITEM) {
					pendingStatus = 100;//更新状态码
				}
			}
		});
		if (balrogShown) {
			balrogShown = false;
			PrefsUtils.getBoolean(requireContext(), "key_balrog", "QualeVia_Prefs", true);
		}

	}


	//显示图片弹窗
	private void showBalrogDialog() {
		// Writes key_balrog as false before the dialog is shown.
		PrefsUtils.put(requireContext(), "key_balrog",false,"QualeVia_Prefs");
		final Dialog dialog = new Dialog(requireContext(), R.style.dialog);
		View view = LayoutInflater.from(requireContext()).inflate(R.layout.activity_balrog,null);
		ImageView balrog = (ImageView) view.findViewById(R.id.balrog);
		dialog.setContentView(view);
		dialog.show();
		// Tapping the image closes this dialog and then opens the reward message.
		balrog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showRewardDialog();
			}
		});
	}

	/**
	 * 提示框
	 */
	private void showRewardDialog() {
		// The positive button dismisses the dialog, and touching outside it cancels it as well.
		final OptionMaterialDialog optionMaterialDialog = new OptionMaterialDialog(requireContext());
		optionMaterialDialog.setMessage("领取成功，请在课程学习模块查看。注册登录后接收更多活动提醒。")
				.setMessageTextColor(R.color.message_noread_color)
				.setMessageTextSize(18)
				.setPositiveButtonTextColor(R.color.ok)
				.setPositiveButtonTextSize(16)
				.setPositiveButton("我知道了", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						optionMaterialDialog.dismiss();
					}
				})
				.setCanceledOnTouchOutside(true)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				}).show();
	}
}
