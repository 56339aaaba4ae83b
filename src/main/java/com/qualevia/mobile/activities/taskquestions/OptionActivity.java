/*
 * Builds the labels "1" to "size" from the "size" extra and gives the option recycler a horizontal
 * grid layout manager with 10 spans.
 */
package com.qualevia.mobile.activities.taskquestions;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

public class OptionActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {


    private List<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        // A missing extra gives 0 and leaves items empty. Because `i + 1` is added before the
        // string concatenation, size 3 yields "1", "2", "3".
        int size = getIntent().getIntExtra("size", 0);
        for (int i = 0; i < size; i++) {
            items.add(i + 1 + "");
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.option_recy);
        // With horizontal orientation the span count of 10 sets the number of rows, not columns,
        // so items fill 10 per column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 10);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }
}
