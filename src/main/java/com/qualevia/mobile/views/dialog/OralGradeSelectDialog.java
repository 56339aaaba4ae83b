/*
 * Shows a full-screen picker for the oral section's grade, subject, version and material, starting
 * from the ids saved in shared preferences. Lists load in a chain: each onNext fills its adapter
 * and starts the next request, so materials are fetched last with the ids in effect by then. Grade
 * and version taps clear materialId and fetch materials again; subject taps only move the
 * highlight. OK requires a material and hands grade, version and material to the listener. Back
 * closes the dialog and also calls the listener's dismiss.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.oral.Grade;
import com.qualevia.mobile.models.oral.Material;
import com.qualevia.mobile.models.oral.Subjects;
import com.qualevia.mobile.models.oral.Versions;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.oral.GradeAdapter;
import com.qualevia.mobile.views.adapters.oral.MaterialAdapter;
import com.qualevia.mobile.views.adapters.oral.SubjectsAdapter;
import com.qualevia.mobile.views.adapters.oral.VersionsAdapter;
import com.qualevia.online.R;
import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OralGradeSelectDialog extends Dialog {
    Activity activity;
    /**
     * Read once in onCreate and used by the grade, subject and version requests.
     */
    String token;
    ImageView backButton;
    TextView okButton;
    RecyclerView gradeList;
    RecyclerView subjectList;
    RecyclerView versionList;
    RecyclerView materialList;
    private OralSelectListener listener;
    private GradeAdapter gradeAdapter;
    private SubjectsAdapter subjectAdapter;
    private VersionsAdapter versionAdapter;
    private MaterialAdapter materialAdapter;

    /**
     * Integer ids restored from preferences and sent to selectLiveTeachings. Taps on grade and
     * version replace them.
     */
    private int gradeId;
    /**
     * Starts at 81 and is replaced by loadSubjects when a subject name matches. This field, not
     * the subject highlight, is what loadMaterials sends.
     */
    private int subjectId = 81;
    private int versionId;
    /**
     * The chosen material's knowledge id and name. An empty materialId blocks OK.
     */
    private String materialId;
    private String materialName;

    public OralGradeSelectDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * onSelected receives the confirmed choice; dismiss is called when the user leaves through the
     * back button.
     */
    public interface OralSelectListener {
        void onSelected(Integer gradeId, Integer versionId, String materialId, String materialName);

        void dismiss();
    }

    private void loadSubjects() {
        // An error here stops the chain, so versions and materials are not requested.
        FileUploadApi.getApi().selectLiveSubjects(1, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Subjects>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Subjects subjectsBean) {
                        // The loop keeps the id of the last subject whose name equals the fixed
                        // string. If none matches, subjectId keeps its earlier value, which is 81
                        // on first load.
                        for (Subjects.DataEntity subject : subjectsBean.getData()) {
                            if (TextUtils.equals(subject.getName(), "英语"))
                                subjectId = subject.getId();
                        }
                        subjectAdapter.setList(subjectsBean.getData());
                        // The selection is set after the list, and loadVersions then continues the
                        // chain.
                        subjectAdapter.setSelectedId(subjectId);
                        loadVersions();
                    }
                });
    }

    private void loadVersions() {
        FileUploadApi.getApi().selectLiveVersions(1, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Versions>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Versions versionsBean) {
                        // Starts the material request once versions are shown, with versionId
                        // still as restored from preferences.
                        versionAdapter.setList(versionsBean.getData());
                        versionAdapter.setSelectedId(versionId);
                        loadMaterials();
                    }
                });
    }

    // Grades are loaded first, then subjects, versions and materials in turn.
    private void loadGrades() {
        FileUploadApi.getApi().selectLiveGrades(1, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Grade>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Grade gradeBean) {
                        // Fills grades and highlights the saved gradeId, then moves on to
                        // subjects.
                        gradeAdapter.setList(gradeBean.getData());
                        gradeAdapter.setSelectedId(gradeId);
                        loadSubjects();
                    }
                });
    }

    private void loadMaterials() {
        // Reads the token again into a local variable, shadowing the field.
        String token = PrefsUtils.getString(activity, "token", "QualeVia_Prefs");
        // Uses the gradeId, subjectId and versionId current when called, so each grade or version
        // tap fetches a fresh list.
        FileUploadApi.getApi().selectLiveTeachings(gradeId, subjectId, versionId, 1, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Material>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Material materialBean) {
                        materialAdapter.setList(materialBean.getData());
                        // Reapplies the selection after each reload. After a grade or version tap
                        // materialId is "", so a material must be tapped again before OK.
                        materialAdapter.setSelected(materialId, materialName);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral_grade_select);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.mystyle);

        backButton = (ImageView) findViewById(R.id.grade_back);
        okButton = (TextView) findViewById(R.id.grade_ok);
        gradeList = (RecyclerView) findViewById(R.id.grade_select);
        subjectList = (RecyclerView) findViewById(R.id.subject_select);
        versionList = (RecyclerView) findViewById(R.id.versions_select);
        materialList = (RecyclerView) findViewById(R.id.material_select);

        token = PrefsUtils.getString(activity, "token", "QualeVia_Prefs");
        // Read before the adapters are built, since their constructors take these values.
        gradeId = PrefsUtils.getInt(activity, "oral_grade_id", "QualeVia_Prefs");
        versionId = PrefsUtils.getInt(activity, "oral_versions_id", "QualeVia_Prefs");
        materialId = PrefsUtils.getString(activity, "oral_material_id", "QualeVia_Prefs");
        materialName = PrefsUtils.getString(activity, "oral_material_name", "QualeVia_Prefs");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is used without a check, so setListener must be called before the
                // back button is used.
                listener.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the material is checked; gradeId and versionId are passed as they stand,
                // even if still the restored values.
                if (materialId.isEmpty()) {
                    Toast.makeText(activity, "请选择教材", Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onSelected(gradeId, versionId, materialId, materialName);
                dismiss();
            }
        });

        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.gradeAdapter = new GradeAdapter(gradeId);
        this.gradeAdapter.addChildClickViewIds(R.id.single_radio);
        this.gradeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // A grade tap clears the material and fetches materials for the new grade.
                        gradeAdapter.setSelectedId(gradeAdapter.getData().get(position).getId());
                        gradeId = gradeAdapter.getData().get(position).getId();
                        materialId = "";
                        loadMaterials();
                        break;
                }
            }
        });
        gradeList.setLayoutManager(layoutManager);
        gradeList.setAdapter(gradeAdapter);

        LinearLayoutManager subjectLayoutManager = new GridLayoutManager(activity, 3);
        subjectLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.subjectAdapter = new SubjectsAdapter(subjectId);
        this.subjectAdapter.addChildClickViewIds(R.id.single_radio);
        this.subjectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // Only the adapter's highlight changes; subjectId and the material list
                        // stay as they are.
                        subjectAdapter.setSelectedId(subjectAdapter.getData().get(position).getId());
                        break;
                }
            }
        });
        subjectList.setLayoutManager(subjectLayoutManager);
        subjectList.setAdapter(subjectAdapter);

        LinearLayoutManager versionLayoutManager = new GridLayoutManager(activity, 3);
        versionLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.versionAdapter = new VersionsAdapter(versionId);
        this.versionAdapter.addChildClickViewIds(R.id.single_radio);
        this.versionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // A version tap clears the material and fetches materials for the new
                        // version.
                        versionAdapter.setSelectedId(versionAdapter.getData().get(position).getId());
                        versionId = versionAdapter.getData().get(position).getId();
                        materialId = "";
                        loadMaterials();
                        break;
                }
            }
        });
        versionList.setLayoutManager(versionLayoutManager);
        versionList.setAdapter(versionAdapter);

        LinearLayoutManager materialLayoutManager = new GridLayoutManager(activity, 2);
        materialLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.materialAdapter = new MaterialAdapter(materialId, materialName);
        this.materialAdapter.addChildClickViewIds(R.id.single_radio);
        this.materialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // The knowledge id becomes materialId and the name is kept beside it. Both
                        // are passed to onSelected.
                        materialId = materialAdapter.getData().get(position).getKnowledgeId();
                        materialName = materialAdapter.getData().get(position).getName();
                        materialAdapter.setSelected(materialId, materialName);
                        break;
                }
            }
        });

        materialList.setLayoutManager(materialLayoutManager);
        materialList.setAdapter(materialAdapter);


        // Called last because the chain started here fills all four adapters.
        loadGrades();
    }

    public void setListener(OralSelectListener listener) {
        // Must be set before either button is pressed.
        this.listener = listener;
    }
}
