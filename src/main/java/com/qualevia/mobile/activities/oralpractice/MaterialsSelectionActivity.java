/*
 * Lets the user pick a textbook and then open either oral practice or the listening-and-speaking
 * mock test for it. The chosen material id and name are kept in preferences and in fields; with no
 * saved id the selection dialog opens at once. Closing that dialog, or pressing back on it, while
 * no id is saved finishes the screen, so it never stays open without a material. The practice and
 * mock-test screens receive the current id and name.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.views.dialog.OralGradeSelectDialog;
import com.qualevia.online.R;

//教材选择
public class MaterialsSelectionActivity extends BaseActivity {


    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.qiehuan)
    TextView qiehuan;
    @BindView(R.id.oral_practice)
    RelativeLayout oralPractice;
    @BindView(R.id.hearabout_simulation)
    RelativeLayout hearaboutSimulation;

    /**
     * Needs no extras, since the material comes from preferences.
     */
    public static void launch(Activity context) {
        context.startActivity(new Intent(context, MaterialsSelectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_selection);
        ButterKnife.bind(this);

        // Same keys that the dialog listener writes below.
        materialId = PrefsUtils.getString(MaterialsSelectionActivity.this, "oral_material_id", "QualeVia_Prefs");//教材ID
        materialName = PrefsUtils.getString(MaterialsSelectionActivity.this, "oral_material_name", "QualeVia_Prefs");//教材名称

        // First visit: ask for a material before anything else.
        if (materialId.isEmpty()) {
            showMaterialDialog();
        }
    }

    String materialId, materialName;
    OralGradeSelectDialog selectDialog;
   int  materialIndex;
String        pendingMaterialId;
    private void showMaterialDialog() {
        // The dialog is built once and reused; each call reattaches both listeners, replacing the
        // previous ones.
        if (selectDialog == null) {
            selectDialog = new OralGradeSelectDialog(MaterialsSelectionActivity.this);
            selectDialog.show();
        } else {
            selectDialog.show();
        }
        selectDialog.setListener(new OralGradeSelectDialog.OralSelectListener() {
            @Override
            public void onSelected(Integer gradeId, Integer versionId,
                                   String materialId, String materialName)

            {

                // The fields are updated first so the buttons use the new choice at once; the
                // grade and version ids are saved as ints alongside.
                MaterialsSelectionActivity.this.materialId = materialId;
                MaterialsSelectionActivity.this.materialName = materialName;

                PrefsUtils.putString(MaterialsSelectionActivity.this, "oral_material_name", MaterialsSelectionActivity.this.materialName, "QualeVia_Prefs");
                PrefsUtils.putString(MaterialsSelectionActivity.this, "oral_material_id", MaterialsSelectionActivity.this.materialId, "QualeVia_Prefs");
                PrefsUtils.putInt(MaterialsSelectionActivity.this, "oral_grade_id", gradeId, "QualeVia_Prefs");
                PrefsUtils.putInt(MaterialsSelectionActivity.this, "oral_versions_id", versionId, "QualeVia_Prefs");
            }

            @Override
            public void dismiss() {
                // Reads preferences, not the field, so only a choice that was actually saved keeps
                // the screen open.
                materialId = PrefsUtils.getString(MaterialsSelectionActivity.this, "oral_material_id", "QualeVia_Prefs");
                if (materialId.isEmpty()) {
                    MaterialsSelectionActivity.this.finish();
                }
            }
        });
        selectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Acts on the first press only, ignoring auto-repeat, and returns false so the
                // dialog still handles back itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    materialId = PrefsUtils.getString(MaterialsSelectionActivity.this, "oral_material_id", "QualeVia_Prefs");
                    if (materialId.isEmpty()) {
                        MaterialsSelectionActivity.this.finish();
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.new_toolbar_back, R.id.qiehuan, R.id.oral_practice, R.id.hearabout_simulation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.qiehuan:
                showMaterialDialog();
                break;
            //口语
            case R.id.oral_practice:
                // Passes whatever id and name the fields hold at tap time.
                OralItemActivity.launch(MaterialsSelectionActivity.this, materialId, materialName);
                break;

            //听说模考
            case R.id.hearabout_simulation:
                SimulationlItemActivity.start(MaterialsSelectionActivity.this, materialId, materialName);
                break;
        }
    }
}
