/*
 * Lets the user choose a grade in one of two modes given by the operation_type extra. In mode 0
 * the list comes from the grade_list extra; picking a grade updates the session user, sends
 * grade_id to the server and closes on success. In any other mode the list is fetched from the
 * server, and in mode 1 the choice is returned to the caller as grade_id and grade_name result
 * extras. The user's current grade is preselected, and choosing it again does nothing.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qualevia.common.bus.EventBus;

import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.SimpleDivider;
import com.qualevia.mobile.views.adapters.GradeAdapter3;
import com.qualevia.online.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class EditUserGradeActivity extends BaseActivity
{
    /**
     * Key for a serializable List<Grade>, read only in mode 0.
     */
    public static final String GRADE_LIST_EXTRA = "grade_list";
    public static final String OPERATION_TYPE_EXTRA = "operation_type";

    @BindView( R.id.recycler_view )
    RecyclerView recyclerView;

    /**
     * Session user read in initToolbar. Its grade_id drives the preselection, and in mode 0 it is
     * edited and stored back.
     */
    private User user;

    GradeAdapter3 gradeAdapter;

    int operationType;//0 修改年级 1 返回所选年级

    /**
     * Must run after initToolbar has set user, because the preselection compares against
     * user.grade_id.
     */
    private void setupGrades( List<Grade> list )
    {
        //设置年级列表
        recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        recyclerView.addItemDecoration( new SimpleDivider( this, getResources().getDimensionPixelOffset( R.dimen.spacing_normal ), 0 ) );
        // Stays -1 when no grade matches; with duplicate ids the last match wins.
        int index = -1;
        for ( int i = 0, len = list.size(); i < len; i++ )
        {
            if ( list.get( i ).id == user.grade_id )
            {
                index = i;
            }
        }
        gradeAdapter = new GradeAdapter3( list );
        gradeAdapter.setSelectedPosition( index );
        gradeAdapter.setOnGradeClickListener( new GradeAdapter3.OnGradeClickListener()
        {
            @Override
            public void onGradeClick( final Grade grade )
            {
                // Tapping the grade the session user already has does nothing in either mode.
                if ( user.grade_id ==  grade.getId() )
                    return;

                if(operationType == 0) //修改年级
                {
                    // The cached user is changed before the request is sent, and it is stored in
                    // the session only after a response arrives.
                    user.grade_id = grade.getId();
                    user.grade_name = grade.getLabel();

                    Map<String,String> parameters = new HashMap<>();
                    parameters.put( "grade_id", user.grade_id+"" );
                    ApiRequests.updateUserInfo( parameters )
                            .compose( bindSchedulers() )
                            .subscribe( new Subscriber<Integer>()
                            {
                                @Override
                                public void onError( Throwable e )
                                {
                                    showTip( e.getMessage() );
                                }

                                @Override
                                public void onNext( Integer integer )
                                {
                                    // A response of 1 adds 10 coins to the local copy.
                                    if ( integer == 1 )
                                    {
                                        user.total_coin += 10;
                                    }

                                    // The teaching list is emptied whenever the grade changes.
                                    if ( user.teaching != null )
                                        user.teaching.clear();
                                    SessionManager.getInstance().setUser( user );
                                    EventBus.getDefault().post( new StatusEvent( StatusEvent.StatusType.USER_INFO_CHANGE ) );
                                    showTip( "修改成功" );
                                    finish();
                                }

                                @Override
                                public void onCompleted()
                                {

                                }
                            } );

                }
                else if(operationType == 1)
                {
                    //返回结果
                    Intent intent = new Intent();
                    // The caller reads grade_id and grade_name from the result intent.
                    intent.putExtra("grade_id",grade.getId());
                    intent.putExtra("grade_name",grade.getLabel());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        } );
        recyclerView.setAdapter( gradeAdapter );
    }

    @Override
    protected void initToolbar( Bundle savedInstanceState )
    {
        super.initToolbar( savedInstanceState );
        setNavigationIcon( R.drawable.title_back );
        user = SessionManager.getInstance().getUser();
        // Defaults to 0, the edit mode, when the extra is absent.
        operationType = getIntent().getIntExtra(OPERATION_TYPE_EXTRA,0);
        if(operationType == 0)
        {
            // Unchecked cast, so the extra must hold a List<Grade>.
            setupGrades((List<Grade>) getIntent().getExtras().getSerializable(GRADE_LIST_EXTRA));
        }
        else
        {
            // Any mode other than 0 loads grades from the server; an error only shows a tip, and
            // no list is set up.
            ApiRequests.getGradeList()
                    .compose( bindSchedulers() )
                    .subscribe( new Subscriber<List<Grade>>()
                    {

                        @Override
                        public void onError( Throwable e )
                        {
                            showTip( e.getMessage() );
                        }

                        @Override
                        public void onNext( List<Grade> list )
                        {
                            setupGrades( list );
                        }

                        @Override
                        public void onCompleted()
                        {

                        }
                    } );
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_edit_user_grade );
    }
}
