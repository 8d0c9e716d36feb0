/*
 * Displays the award details layout. onCreate only inflates it and adds no data or behaviour.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AwardDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_details);
    }
}
