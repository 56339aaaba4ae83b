/*
 * Syncs a student's messages from the main API into a local greenDAO table and exposes them to a
 * NewMessageFeagment. loadMessages fetches one page and inserts each message not yet stored for
 * the session user. It then appends the stored rows to the public messages list and either posts a
 * ResultCode event or calls onConfirm, depending on how many messages the page held.
 * loadLocalMessages is the lookup that decides each insert and supplies the rows to append.
 * markRead, deleteMessage and readAllMessages send their requests without calling the fragment
 * back.
 */
package com.qualevia.mobile.fragments.home;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.ResultCode;
import com.qualevia.mobile.fragments.NewMessageFeagment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.MessageList;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.online.greendao.gen.MessagesDao;

import java.util.List;

import common.base.entity.MessagesEntity;

import rx.Subscriber;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessagePresenter extends BasePresenter {
    /**
     * loadMessages only appends to this list and this class never clears it, so it gathers the
     * rows of every page loaded through this presenter.
     */
    public List<MessagesEntity> messages = new java.util.ArrayList<>();
    /**
     * Obtained once in the constructor from the application's DaoSession; each local query and
     * insert goes through it.
     */
    private final MessagesDao messagesDao;
    private NewMessageFeagment fragment;

    public MessagePresenter(
            CourseActionListener listener) {
        super(listener);
        this.fragment = (NewMessageFeagment) listener;
        this.messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
    }

    /**
     * Returns the stored rows whose studentId is the session user's id and whose messageId equals
     * id; greenDAO ANDs the two conditions. loadMessages inserts a message only when this list is
     * empty.
     */
    public List<MessagesEntity> loadLocalMessages(int id) {
        try {
            QueryBuilder<MessagesEntity> qb = messagesDao.queryBuilder();
            qb.where(MessagesDao.Properties.studentId.eq(SessionManager
                    .getInstance().getUser().user_id),
                    MessagesDao.Properties.messageId.eq(id)
            );
            return qb.list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void loadMessages(String studentId, String gradeId,
                             int pageNo, int pageSize, String lastPullTime, boolean showDialog) {
        // studentId is sent as both the first and last arguments. pageSize goes to the server,
        // while the test below compares against a fixed 10.
        MainApiHolder.getApi().getMessageList(studentId, gradeId, pageNo, pageSize,
                lastPullTime, studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(MessageList responseBody) {
                        List<MessageList.DataEntity> entities = responseBody.getData();
                        // For each message in the page the code inserts it if absent for this user
                        // and then appends its stored rows, so the list order follows the page
                        // order.
                        for (int i = 0; i < entities.size(); i++) {
                            MessageList.DataEntity dataEntity = entities.get(i);
                            // An exception thrown in this onNext, such as calling size() on a null
                            // result, is passed by RxJava's subscriber wrapper to onError, which
                            // calls onCancel.
                            if (loadLocalMessages(dataEntity.getId()).size() == 0) {
                                // The student id stored is the session user's id, the same value
                                // loadLocalMessages filters on, so the next lookup finds this row.
                                MessagesEntity messagesEntity = new MessagesEntity(null,
                                        dataEntity.getContent(),
                                        dataEntity.getCreateTimeStr(),
                                        dataEntity.getGrades(), dataEntity.getId(),
                                        dataEntity.getIsRead(), dataEntity.getObject_id(),
                                        dataEntity.getOrderName(), dataEntity.getQueryContent(),
                                        dataEntity.getRowCount(), dataEntity.getRowStart(),
                                        dataEntity.getState(),
                                        dataEntity.getStudentType(), (int) SessionManager
                                        .getInstance().getUser().user_id,
                                        dataEntity.getStudent_ids(), dataEntity.getSysType(),
                                        dataEntity.getType(), dataEntity.getUrl(),
                                        dataEntity.getUserId());
                                messagesDao.insert(messagesEntity);
                            }
                            // The lookup runs again after the insert, so the appended rows are the
                            // ones now in the table, whether just inserted or stored earlier.
                            messages.addAll(loadLocalMessages(dataEntity.getId()));
                        }
                        // A page of exactly 10 messages posts a ResultCode event with the constant
                        // code instead of calling onConfirm; 7 or 0 messages call onConfirm. The
                        // test ignores pageSize, so with pageSize 20 a page of 10 still posts the
                        // event.
                        if (entities.size() == 10) {
                            com.qualevia.common.bus.EventBus.getDefault().post(new ResultCode(0x0003E8));
                        } else {
                            fragment.onConfirm();
                        }
                    }

                });
    }

    public void markRead(String studentId, String messageId) {
        // studentId is sent twice. The response and any error are dropped, and the local table is
        // not touched.
        MainApiHolder.getApi().markMessageRead(studentId, messageId, studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultModels responseBody) {

                    }

                });
    }


    public void deleteMessage(String studentId, String messageId) {
        // Only the server request is made; the local row for messageId is not removed here.
        MainApiHolder.getApi().deleteMessage(studentId, messageId, studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultModels responseBody) {

                    }

                });
    }

    public void readAllMessages(String studentId, String gradeId) {
        MainApiHolder.getApi().markAllMessagesRead(studentId, gradeId, studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultModels responseBody) {
                        if (responseBody.getCode().equals("1")) {

                        } else {

                        }

                    }

                });
    }


    /**
     * Fire-and-forget: the caller learns nothing about whether the messages were deleted.
     */
    public void deleteAllMessages(String studentId, String gradeId) {
        // Only the request is sent; rows in messagesDao are left as they are.
        MainApiHolder.getApi().deleteAllMessages(studentId, gradeId, studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultModels responseBody) {

                    }

                });
    }
}
