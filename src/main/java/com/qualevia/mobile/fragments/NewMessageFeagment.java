/*
 * Shows the signed-in user's messages in a paged list with pull-to-refresh, and lets the user open
 * a message, mark it read or delete it. onCreateView sets up two event-bus subscriptions, the
 * refresh listener and the customer-service button. onViewCreated requests page 1 and builds the
 * adapter over presenter.messages, which is the same list MessagePresenter fills and every click
 * handler indexes. Requests go through loadMessages to the presenter, which reports back through
 * onDataLoaded or onLoadFailed. Those callbacks stop the refresh spinners and, on success, rebind
 * the list. The page field is shared by the refresh listener, the event handlers and onLoadFailed.
 */
package com.qualevia.mobile.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.fragments.home.MessagePresenter;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.managers.VipManager;
import com.qualevia.mobile.views.BaseView;
import com.qualevia.mobile.views.DurationItemAnimator;
import com.qualevia.mobile.views.PopupWindowList;
import com.qualevia.mobile.views.adapters.MessageAdapter;
import com.qualevia.online.R;
import android.webkit.URLUtil;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.longsh.optionframelibrary.OptionMaterialDialog;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class NewMessageFeagment extends BaseFragment implements BaseView, com.qualevia.mobile.views.CourseActionListener {
    RecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    /**
     * Built with this fragment as its view, so the presenter's results come back through
     * onDataLoaded and onLoadFailed.
     */
    private MessagePresenter presenter = new MessagePresenter(this);
    boolean firstLoad = true;
    private PopupWindowList deleteMenu;
    private PopupWindowList readDeleteMenu;
    /**
     * 1-based number of the last requested page. For example, two load-mores raise it from 1 to 3,
     * and a failure of the second load-more sets it back to 2.
     */
    private int page = 1;
    /**
     * Raw adapter position of the last long-pressed row. Both menu listeners read it, so it must
     * stay valid until the menu item is chosen.
     */
    private int selectedPosition = 0;
    private ImageView onlineCustomerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        onlineCustomerView = (ImageView) view.findViewById(R.id.online_customer);
        // The subscription is composed with bindToLifecycle and observed on the main thread, so
        // the handler can touch the adapter and the views directly.
        EventBus.getDefault().ofType(FlagEvent.class)
                .compose(this.bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoginEvent((FlagEvent) o);
                    }

                    public void onLoginEvent(FlagEvent event) {
                        // An enabled flag reloads from page 1 with the dialog. A disabled flag
                        // empties the shared list and pushes the empty list to the adapter, so no
                        // stale rows remain.
                        if (event.enabled) {
                            page = 1;
                            loadMessages(page, true);
                        } else {
                            presenter.messages.clear();
                            adapter.setMessages(presenter.messages);
                        }
                    }
                });
        EventBus.getDefault().ofType(IndexedText.class)
                .compose(this.bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onAppEvent((IndexedText) o);
                    }

                    public void onAppEvent(IndexedText event) {
                        // Only index 200 triggers a reload from page 1; all other IndexedText
                        // events are ignored here.
                        if (event.index == 200) {
                            page = 1;
                            loadMessages(page, true);
                        }
                    }
                });

        refreshLayout.setRefreshListener(new com.jwenfeng.library.pulltorefresh.BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                // When nobody is logged in, loadMessages would send nothing and no callback would
                // come back, so the spinner has to be stopped here.
                if (UserManager.getInstance().isLogin()) {
                    loadMessages(page, true);
                } else {
                    refreshLayout.finishRefresh();
                }

            }

            @Override
            public void loadMore() {
                if (UserManager.getInstance().isLogin()) {
                    // The page number is increased before the request; onLoadFailed steps it back
                    // when the load-more fails.
                    loadMessages(++page, false);
                } else {
                    // No request is made and page is not incremented, so only the load-more
                    // indicator needs finishing.
                    refreshLayout.finishLoadMore();
                }

            }
        });
        onlineCustomerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a QQ customer-service chat when a QQ client is installed
                if (isQqInstalled(getActivity())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=YOUR_QQ_UIN&version=1&src_type=web&web_src=http:://wpa.b.qq.com"));
                    // The intent is started only if at least one activity can handle it, so
                    // startActivity is never called with an intent nothing can receive.
                    if (isIntentResolvable(getActivity(), intent)) {
                        startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for page 1 with the progress-dialog flag set.
        loadMessages(page, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final DurationItemAnimator animator = new DurationItemAnimator();
        // 400 ms animations apply to row changes such as the removal done by removeMessage.
        animator.setDuration(400L);
        recyclerView.setItemAnimator(animator);
        // The adapter shares presenter.messages, so an index into that list and an adapter row
        // (minus 1) refer to the same message.
        adapter = new MessageAdapter(getActivity(), presenter, presenter.messages);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter positions count the title row first, so every list access
                // subtracts 1; position 1 maps to presenter.messages index 0.
                if (presenter.messages.get(position - 1).getIsRead() != 1) {
                    // The local row is updated at once, then the server is told using user_id and
                    // message_id as strings. Only unread messages do this, so tapping a read
                    // message sends no request.
                    adapter.markAsRead(position - 1);
                    presenter.markRead("" + UserManager.getInstance().getUser().user_id, "" + presenter.messages.get(position - 1).getMessageId());
                }


                // Type 1 opens a web page only when URLUtil.isValidUrl accepts the URL; type 3 opens details by
                // object id; type 4 is homework and needs is_vip == 1; other types only get marked
                // read.
                if (presenter.messages.get(position - 1).getType() == 1 && URLUtil.isValidUrl(presenter.messages.get(position - 1).getUrl())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", presenter.messages.get(position - 1).getUrl());
                    startActivity(intent);
                } else if (presenter.messages.get(position - 1).getType() == 3) {
                    Intent intent = new Intent(getContext(), DetailsActivity.class);
                    intent.putExtra("id", presenter.messages.get(position - 1).getObjectId() + "");
                    startActivity(intent);
                } else if (presenter.messages.get(position - 1).getType() == 4) {
                    if (UserManager.getInstance().getUser().is_vip==1) {
                        // The URL is built by appending a query string. For example, user 7 and
                        // object 42 give ApiUrls.homework +
                        // "homework_detail?student_id=7&homework_id=42".
                        String url = ApiUrls.homework + "homework_detail?student_id=" + UserManager.getInstance().getUser().user_id + "&homework_id=" + presenter.messages.get(position - 1).getObjectId();
                        Intent intent = new Intent(getContext(), com.qualevia.mobile.activities.prework.WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("show", true);
                        intent.putExtra("name", "作业");
                        startActivity(intent);
                    } else {
                        // Users whose is_vip is not 1 get the membership dialog instead of the
                        // homework page.
                        showVipDialog();
                    }
                }

            }
        });
        adapter.setItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Read messages get the one-item menu, which only deletes. Unread ones get the
                // two-item menu, which marks read or deletes.
                if (presenter.messages.get(position - 1).getIsRead() == 1) {
                    // The raw adapter position is stored, so the menu callbacks must subtract 1
                    // again before indexing messages.
                    selectedPosition = position;
                    showDeleteMenu(view);
                } else {
                    selectedPosition = position;
                    showReadDeleteMenu(view);
                }
            }
        });
    }

    /**
     * The positive button calls purchaseVip with the host activity and leaves the dialog open. The
     * negative button dismisses it, and a touch outside also closes it. The dismiss listener does
     * nothing.
     */
    private void showVipDialog() {
        final OptionMaterialDialog optionDialog = new OptionMaterialDialog(getContext());
        optionDialog.setTitle("提醒")
                .setTitleTextColor(R.color.message_noread_color)
                .setTitleTextSize(22.5f)
                .setMessage("需要开通会员才能做作业，是否开通会员")
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(14.0f)
                .setPositiveButtonTextColor(R.color.Netifi)
                .setNegativeButtonTextColor(R.color.ok)
                .setPositiveButtonTextSize(14.0f)
                .setNegativeButtonTextSize(14.0f)
                .setPositiveButton("开通会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipManager.getInstance().purchaseVip((Context) getActivity());
                    }
                })
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {


                    }
                }).show();
    }

    /**
     * Does nothing when nobody is logged in, so neither callback fires then. Otherwise it passes
     * user_id and grade_id as strings, the page, a fixed 10, an empty string and the dialog flag.
     */
    public void loadMessages(int page, boolean dialog) {
        if (UserManager.getInstance().isLogin())
            presenter.loadMessages("" + UserManager.getInstance().getUser().user_id, "" + UserManager.getInstance().getUser().grade_id,page, 10, "", dialog);
    }

    @Override
    public void onDataLoaded() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Hands the adapter the presenter's whole list, so refresh and load-more both use this
        // same path.
        adapter.setMessages(presenter.messages);
        // the badges count only messages newer than this look at the list
        common.lib.core.util.PrefsUtils.putLong(getActivity(), "refresh_time", System.currentTimeMillis(), "QualeVia_Prefs");
    }

    @Override
    public void onLoadFailed() {
        // Keeps page at 1 or more. A failed refresh leaves it at 1, and a failed load-more undoes
        // the increment made in loadMore.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Formats a stored refresh time (milliseconds) as the server's last_pull_time.
     */
    public static String formatTime(Long time) {
        // Uses the device's default time zone. For example, 0L in a UTC zone gives "1970-01-01
        // 00:00:00". A null argument throws NullPointerException when it is unboxed.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    @Override
    public void onConfirm() {
        // The confirm and cancel callbacks reuse the success and failure handlers, so they also
        // stop the spinners.
        onDataLoaded();
    }

    @Override
    public void onCancel() {
        onLoadFailed();
    }

    /**
     * Option lists are cleared and refilled each time a menu is shown, so repeated long-presses
     * never pile up duplicate items.
     */
    List<String> readDeleteOptions = new ArrayList<>();
    List<String> deleteOptions = new ArrayList<>();

    private void showDeleteMenu(View anchor) {
        deleteOptions.clear();
        deleteOptions.add("删除");
        // The popup is created once and reused. The anchor, the items and the click listener are
        // set again on every show, and the new listener replaces the old one.
        if (deleteMenu == null) {
            deleteMenu = new PopupWindowList(anchor.getContext());
        }
        deleteMenu.setAnchorView(anchor);
        deleteMenu.setItems(deleteOptions);
        deleteMenu.setFocusable(true);
        deleteMenu.show();
        deleteMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.deleteMessage("" + UserManager.getInstance().getUser().user_id, "" + presenter.messages.get(selectedPosition - 1).getMessageId());
                deleteMenu.dismiss();
                // The read flag is checked after deleteMessage is called but before removeItem, so
                // the entry must still be at selectedPosition - 1 when this runs.
                if (presenter.messages.get(selectedPosition - 1).getIsRead() != 1) {
                    // An IndexedText with index 300 is posted only when the deleted message was
                    // still unread.
                    EventBus.getDefault().post(new IndexedText(300, "a"));
                }
                adapter.removeMessage(selectedPosition - 1);
            }
        });
    }

    private void showReadDeleteMenu(View anchor) {
        readDeleteOptions.clear();
        readDeleteOptions.add("设为已读");
        readDeleteOptions.add("删除");
        if (readDeleteMenu == null) {
            readDeleteMenu = new PopupWindowList(anchor.getContext());
        }
        readDeleteMenu.setAnchorView(anchor);
        readDeleteMenu.setItems(readDeleteOptions);
        readDeleteMenu.setFocusable(true);
        readDeleteMenu.show();
        readDeleteMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu positions follow the order the items were added: 0 marks read, and 1
                // deletes.
                if (position == 0) {
                    adapter.markAsRead(selectedPosition - 1);
                    presenter.markRead("" + UserManager.getInstance().getUser().user_id, "" + presenter.messages.get(selectedPosition - 1).getMessageId());
                    readDeleteMenu.dismiss();
                } else if (position == 1) {
                    // In this branch the unread check and the event post come before
                    // deleteMessage, and the row is removed before the menu closes.
                    if (presenter.messages.get(selectedPosition - 1).getIsRead() != 1) {
                        EventBus.getDefault().post(new IndexedText(300, "a"));
                    }
                    presenter.deleteMessage("" + UserManager.getInstance().getUser().user_id, "" + presenter.messages.get(selectedPosition - 1).getMessageId());
                    adapter.removeMessage(selectedPosition - 1);
                    readDeleteMenu.dismiss();
                }
            }
        });
    }

    /**
     * Scans every installed package and compares each name, ignoring case, with two fixed package
     * names, stopping at the first match. A null package list yields false.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                String name = packageInfo.packageName;
                if (name.equalsIgnoreCase("com.tencent.qqlite") || name.equalsIgnoreCase("com.tencent.mobileqq")) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /**
     * Returns true when the package manager lists at least one activity for the intent.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0)
                .isEmpty();
    }
}
