/*
 * Turns a subject name into a drawable in two steps. subjectKey() searches the name for each
 * keyword in KEYWORDS order and returns the first key that matches. getIconRes() then switches on
 * that key to pick the plain or selected drawable. Each public lookup method ends in
 * getIconRes(String, boolean), and the overloads without a flag pick the plain icon. A name that
 * matches no keyword gets the "other" key, and the default branch handles that key.
 */
package com.qualevia.mobile.views;

import com.qualevia.online.R;

/**
 * Maps a subject name (as the server sends it, e.g. "语文", "初中数学", "道德与法治") to its icon. The
 * selected variant is the highlighted icon used for a chosen subject tab. Unknown or empty names get
 * the generic subject icon.
 */
public class SubjectIconMapper {

    /**
     * Order matters because the first keyword found wins. "道德与法治" matches "道德" and gets politics.
     * A name holding both "数学" and "科学" gets math. Several keywords share the politics key.
     */
    private static final String[][] KEYWORDS = {
            {"语文", "chinese"},
            {"数学", "math"},
            {"英语", "english"},
            {"物理", "physics"},
            {"化学", "chemistry"},
            {"生物", "biology"},
            {"历史", "history"},
            {"地理", "geography"},
            {"政治", "politics"},
            {"道德", "politics"},
            {"思品", "politics"},
            {"品德", "politics"},
            {"科学", "science"},
    };

    public SubjectIconMapper() {
    }

    /**
     * This method and the next two single-argument overloads are aliases for the unselected icon.
     */
    public int getSubjectIcon(String subjectName) {
        return getIconRes(subjectName, false);
    }

    public int getSubjectIcon(String subjectName, boolean selected) {
        return getIconRes(subjectName, selected);
    }

    public int getIconResource(String subjectName) {
        return getIconRes(subjectName, false);
    }

    public int getIconRes(String subjectName) {
        return getIconRes(subjectName, false);
    }

    public int getIconRes(String subjectName, boolean selected) {
        String key = subjectKey(subjectName);
        // The key is never null, since subjectKey() returns "other" on null input or when nothing
        // matches.
        switch (key) {
            case "chinese":
                return selected ? R.drawable.ic_subject_chinese_selected : R.drawable.ic_subject_chinese;
            case "math":
                return selected ? R.drawable.ic_subject_math_selected : R.drawable.ic_subject_math;
            case "english":
                return selected ? R.drawable.ic_subject_english_selected : R.drawable.ic_subject_english;
            case "physics":
                return selected ? R.drawable.ic_subject_physics_selected : R.drawable.ic_subject_physics;
            case "chemistry":
                return selected ? R.drawable.ic_subject_chemistry_selected : R.drawable.ic_subject_chemistry;
            case "biology":
                return selected ? R.drawable.ic_subject_biology_selected : R.drawable.ic_subject_biology;
            case "history":
                return selected ? R.drawable.ic_subject_history_selected : R.drawable.ic_subject_history;
            case "geography":
                return selected ? R.drawable.ic_subject_geography_selected : R.drawable.ic_subject_geography;
            case "politics":
                return selected ? R.drawable.ic_subject_politics_selected : R.drawable.ic_subject_politics;
            case "science":
                return selected ? R.drawable.ic_subject_science_selected : R.drawable.ic_subject_science;
            // Reached for "other" and for any key the switch does not list.
            default:
                return selected ? R.drawable.ic_subject_other_selected : R.drawable.ic_subject_other;
        }
    }

    /**
     * The subject's key ("math", "english", ...), or "other" when no keyword is in the name.
     */
    public static String subjectKey(String subjectName) {
        if (subjectName == null) {
            return "other";
        }
        // A linear scan with String.contains, so the keyword may sit anywhere in the name, as in
        // "初中数学". An empty name contains no keyword and falls through.
        for (String[] keyword : KEYWORDS) {
            if (subjectName.contains(keyword[0])) {
                return keyword[1];
            }
        }
        return "other";
    }
}
