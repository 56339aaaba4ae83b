/*
 * Shows a full-screen picker for grade, subject, version and material, starting from the choice
 * saved in shared preferences and saving the new choice when OK is pressed. onCreate reads the
 * saved ids, builds four grid lists with click handlers, then calls loadGradeSubjects. That
 * request returns the whole grade, subject and version tree; its result is walked to restore the
 * saved positions and, when grade and subject both match, to call loadKnowledge for the material
 * list. The index fields are shared by all handlers, with -1 meaning no choice, and a tap on a
 * level clears every level below it. OK needs a grade and a subject, writes ids and names back to
 * preferences and reports them through the listener.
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

import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.mobile.models.SelectKnowledgeModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.GradeSelectAdapter;
import com.qualevia.mobile.views.adapters.GradeAdapter;
import com.qualevia.mobile.views.adapters.GradeAdapter2;
import com.qualevia.mobile.views.adapters.SubjectVersionAdapter;
import com.qualevia.online.R;
import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExaminationGradeSelectDialog extends Dialog {
    Activity activity;
    ImageView backButton;
    TextView okButton;
    RecyclerView gradeList;
    RecyclerView subjectList;
    RecyclerView versionList;
    RecyclerView materialList;
    private SubjectVersionAdapter gradeAdapter;
    private GradeSelectAdapter subjectAdapter;
    private GradeAdapter versionAdapter;
    private GradeAdapter2 materialAdapter;
    /**
     * Current selected rids; read from preferences in onCreate, replaced by taps, and sent to
     * selectKnowledgeList by loadKnowledge.
     */
    private String gradeId;
    private String subjectId;
    private String versionId;
    private List<GradeSubjectVersion.DataEntity> gradeData;
    /**
     * Holds a material's name, not a separate id: it is compared with getName() and saved from
     * getName().
     */
    private String materialId;
    private ExaminationSelectListener listener;
    private List<String> tags = new ArrayList<>();
    /**
     * Results reported by OK; reset to "" on each press so a version or material that was not
     * chosen is reported as empty.
     */
    String selectedVersionId;
    String selectedMaterialName;
    /**
     * Positions into each adapter's current data, -1 meaning no choice. OK reads its rows through
     * these indexes, so they must always refer to the list now shown.
     */
    int gradeIndex = -1;
    int subjectIndex = -1;
    int versionIndex = -1;
    int materialIndex = -1;
    /**
     * Passed unchanged as the category argument of every selectKnowledgeList request.
     */
    private String categoryId;

    public ExaminationGradeSelectDialog(@NonNull Activity activity, String categoryId) {
        super(activity);
        this.activity = activity;
        this.categoryId = categoryId;
    }

    /**
     * Receives rids for grade and subject; versionId and materialId are "" when those levels were
     * not chosen.
     */
    public interface ExaminationSelectListener {
        void onSelected(String gradeId, String subjectId, String versionId, String materialId);
    }

    private void loadGradeSubjects() {
        // The token is read from preferences on each call, so a token saved after the dialog
        // opened is still used.
        String token = PrefsUtils.getString(activity, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().selectGradeSubjectVersion(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GradeSubjectVersion>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast. Lists and indexes keep their previous
                        // state, so the user can still press back.
                        Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(GradeSubjectVersion gradeSubjectVersionBean) {
                        // Fills the grade list, then restores the saved selection by matching rids
                        // level by level.
                        gradeData = gradeSubjectVersionBean.getData();
                        gradeAdapter.setList(gradeData);
                        // With no saved grade only the grade list is filled, and the user must tap
                        // before OK passes the grade check.
                        if (!TextUtils.isEmpty(gradeId))
                            for (int i = 0; i < gradeData.size(); i++)
                                if (TextUtils.equals(gradeData.get(i).getRid(), gradeId)) {
                                    // Example: a saved gradeId equal to the rid of the third grade
                                    // gives gradeIndex 2, and that grade's children fill the
                                    // subject list.
                                    gradeIndex = i;
                                    subjectAdapter.setList(gradeData.get(i).getChildList());
                                    // The selected id is set on the adapter so the matching
                                    // subject row is shown as chosen.
                                    subjectAdapter.setSelectedId(subjectId);
                                    for (int j = 0; j < gradeData.get(i).getChildList().size(); j++)
                                        if (TextUtils.equals(gradeData.get(i).getChildList().get(j).getRid(), subjectId)) {
                                            subjectIndex = j;
                                            versionAdapter.setList(gradeData.get(i).getChildList().get(j).getChildList());
                                            versionAdapter.setSelectedRid(versionId);
                                            // If no version rid matches, versionIndex stays -1 and
                                            // OK saves no version, but loadKnowledge still runs
                                            // with the saved versionId.
                                            for (int k = 0; k < gradeData.get(i).getChildList().get(j).getChildList().size(); k++)
                                                if (TextUtils.equals(gradeData.get(i).getChildList().get(j).getChildList().get(k).getRid(), versionId))
                                                    versionIndex = k;
                                            // Runs only when both the saved grade and the saved
                                            // subject were found, so materials never load for an
                                            // unrestored path.
                                            loadKnowledge();
                                        }
                                }
                    }
                });

    }

    /**
     * Fetches the material list for the current gradeId, subjectId, versionId and categoryId. It
     * is called after the saved choice is restored and after each version tap.
     */
    private void loadKnowledge() {
        String token = PrefsUtils.getString(activity, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().selectKnowledgeList(gradeId, subjectId, versionId, categoryId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectKnowledgeModels>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SelectKnowledgeModels selectKnowledgeModel) {
                        // The selected name is set before the list so rows are drawn with the
                        // saved or cleared choice. materialIndex is found by name. If no name
                        // matches it keeps its previous value, which is -1 after a version tap.
                        materialAdapter.setSelectedName(materialId);
                        materialAdapter.setList(selectKnowledgeModel.getData());
                        for (int i = 0; i < selectKnowledgeModel.getData().size(); i++)
                            if (TextUtils.equals(selectKnowledgeModel.getData().get(i).getName(), materialId))
                                materialIndex = i;
                    }
                });
    }

    private void showSubjects(List<GradeSubjectVersion.DataEntity.ChildListEntityX> subjects) {
        // After a grade tap subjectId is "", so no subject is shown as chosen.
        subjectAdapter.setSelectedId(subjectId);
        subjectAdapter.setList(subjects);
        // Version and material rows belong to the previous subject, so both lists are emptied
        // until a subject and version are chosen.
        versionAdapter.setList(null);
        materialAdapter.setList(null);
    }

    private void showVersions(List<GradeSubjectVersion.DataEntity.ChildListEntityX.ChildListEntity> versions) {
        versionAdapter.setSelectedRid(versionId);
        versionAdapter.setList(versions);
        // Materials depend on the version, so the list stays empty until a version tap calls
        // loadKnowledge.
        materialAdapter.setList(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_select);
        // The white background and MATCH_PARENT layout make the dialog fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.mystyle);


        backButton = (ImageView) findViewById(R.id.grade_back);
        okButton = (TextView) findViewById(R.id.grade_ok);
        gradeList = (RecyclerView) findViewById(R.id.grade_select);
        subjectList = (RecyclerView) findViewById(R.id.subject_select);
        versionList = (RecyclerView) findViewById(R.id.versions_select);
        materialList = (RecyclerView) findViewById(R.id.material_select);

        // Read before the adapters are built, because the constructors take these ids and
        // loadGradeSubjects matches against them.
        gradeId = PrefsUtils.getString(activity, "examination_grade_id", "QualeVia_Prefs");
        subjectId = PrefsUtils.getString(activity, "examination_subject_id", "QualeVia_Prefs");
        versionId = PrefsUtils.getString(activity, "examination_versions_id", "QualeVia_Prefs");
        materialId = PrefsUtils.getString(activity, "examination_material_id", "QualeVia_Prefs");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grade and subject are required; version and material are optional.
                if (gradeIndex == -1) {
                    Toast.makeText(activity, "请选择年级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (subjectIndex == -1) {
                    Toast.makeText(activity, "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedVersionId = "";
                selectedMaterialName = "";
                // Saves the rid and display name of each level, reading rows through the stored
                // indexes from the adapters' current data.
                PrefsUtils.putString(activity, "examination_grade_id", gradeAdapter.getData().get(gradeIndex).getRid(), "QualeVia_Prefs");
                PrefsUtils.putString(activity, "examination_grade", gradeAdapter.getData().get(gradeIndex).getRname(), "QualeVia_Prefs");
                PrefsUtils.putString(activity, "examination_subject_id", subjectAdapter.getData().get(subjectIndex).getRid(), "QualeVia_Prefs");
                PrefsUtils.putString(activity, "examination_subject", subjectAdapter.getData().get(subjectIndex).getRname(), "QualeVia_Prefs");
                // A version is saved only when one is chosen and the list is not empty. Otherwise
                // the version keys in preferences keep their old values.
                if (versionIndex != -1 && versionAdapter.getData() != null && versionAdapter.getData().size() > 0) {
                    PrefsUtils.putString(activity, "examination_versions_id", versionAdapter.getData().get(versionIndex).getRid(), "QualeVia_Prefs");
                    PrefsUtils.putString(activity, "examination_versions", versionAdapter.getData().get(versionIndex).getRname(), "QualeVia_Prefs");
                    selectedVersionId = versionAdapter.getData().get(versionIndex).getRid();
                }
                if (materialIndex != -1 && materialAdapter.getData() != null && materialAdapter.getData().size() > 0) {
                    // The material name goes under the id key and its value under the display key,
                    // matching how materialId is compared by name.
                    PrefsUtils.putString(activity, "examination_material_id", materialAdapter.getData().get(materialIndex).getName(), "QualeVia_Prefs");
                    PrefsUtils.putString(activity, "examination_material", materialAdapter.getData().get(materialIndex).getValue(), "QualeVia_Prefs");
                    selectedMaterialName = materialAdapter.getData().get(materialIndex).getName();
                }

                // setListener must have been called before OK, since the listener is used without
                // a check.
                listener.onSelected(gradeAdapter.getData().get(gradeIndex).getRid(), subjectAdapter.getData().get(subjectIndex).getRid(), selectedVersionId, selectedMaterialName);
                dismiss();
            }
        });

        // Three columns per row; GridLayoutManager extends LinearLayoutManager, so it fits the
        // declared type.
        LinearLayoutManager gradeLayoutManager = new GridLayoutManager(activity, 3);
        gradeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.gradeAdapter = new SubjectVersionAdapter(gradeId);
        this.gradeAdapter.addChildClickViewIds(R.id.single_radio);
        this.gradeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // A grade tap clears subject, version and material indexes and ids, so OK
                        // cannot read a row from lists that belonged to another grade. Example:
                        // tapping grade 1 after grade 0 leaves subjectIndex -1 until a subject is
                        // tapped.
                        gradeIndex = position;
                        subjectIndex = -1;
                        versionIndex = -1;
                        materialIndex = -1;
                        List<GradeSubjectVersion.DataEntity.ChildListEntityX> subjects = gradeAdapter.getData().get(position).getChildList();
                        gradeAdapter.setSelectedRid(gradeAdapter.getData().get(position).getRid());
                        gradeId = gradeAdapter.getData().get(position).getRid();
                        subjectId = "";
                        versionId = "";
                        materialId = "";
                        showSubjects(subjects);
                        break;
                }
            }
        });
        gradeList.setLayoutManager(gradeLayoutManager);
        gradeList.setAdapter(gradeAdapter);

        LinearLayoutManager subjectLayoutManager = new GridLayoutManager(activity, 3);
        subjectLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.subjectAdapter = new GradeSelectAdapter(subjectId);
        this.subjectAdapter.addChildClickViewIds(R.id.single_radio);
        this.subjectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // A subject tap keeps the grade, clears version and material, and shows
                        // that subject's versions.
                        subjectIndex = position;
                        versionIndex = -1;
                        materialIndex = -1;
                        List<GradeSubjectVersion.DataEntity.ChildListEntityX.ChildListEntity> versions = subjectAdapter.getData().get(position).getChildList();
                        subjectAdapter.setSelectedId(subjectAdapter.getData().get(position).getRid());
                        subjectId = subjectAdapter.getData().get(position).getRid();
                        // versionId is set to the literal "kong" rather than "", and showVersions
                        // passes it as the selected rid.
                        versionId = "kong";
                        materialId = "";
                        showVersions(versions);
                        break;
                }
            }
        });
        subjectList.setLayoutManager(subjectLayoutManager);
        subjectList.setAdapter(subjectAdapter);

        LinearLayoutManager versionLayoutManager = new GridLayoutManager(activity, 3);
        versionLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.versionAdapter = new GradeAdapter(versionId);
        this.versionAdapter.addChildClickViewIds(R.id.single_radio);
        this.versionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // A version tap clears the material choice and fetches materials for the
                        // new grade, subject and version.
                        versionIndex = position;
                        materialIndex = -1;
                        versionAdapter.setSelectedRid(versionAdapter.getData().get(position).getRid());
                        versionId = versionAdapter.getData().get(position).getRid();
                        materialId = "";
                        loadKnowledge();
                        break;
                }
            }
        });
        versionList.setLayoutManager(versionLayoutManager);
        versionList.setAdapter(versionAdapter);

        // Materials use two columns, the other lists three.
        LinearLayoutManager materialLayoutManager = new GridLayoutManager(activity, 2);
        materialLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.materialAdapter = new GradeAdapter2(materialId);
        this.materialAdapter.addChildClickViewIds(R.id.single_radio);
        this.materialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.single_radio:
                        // A material tap only records the choice and starts no request.
                        materialIndex = position;
                        materialAdapter.setSelectedName(materialAdapter.getData().get(position).getName());
                        materialId = materialAdapter.getData().get(position).getName();
                        break;
                }
            }
        });
        materialList.setLayoutManager(materialLayoutManager);
        materialList.setAdapter(materialAdapter);
        // Called last because its onNext uses all four adapters, which must already exist.
        loadGradeSubjects();
    }

    public void setListener(ExaminationSelectListener listener) {
        // Must be set before OK is pressed.
        this.listener = listener;
    }
}
