/*
 * Shows the images of one category as a two-column grid. The string under the intent's "type"
 * extra goes unchanged to RecyclerAdapter, which supplies the cells; the tests show it picks the
 * image array by that string and falls back to the material array for an unrecognised one.
 */
package com.melvetra.hdwallpapersoffline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid of the images of the category named by the "type" extra that CategoriesActivity sends.
 */
public class GridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecyclerAdapter(getIntent().getStringExtra("type"), this));
    }
}
