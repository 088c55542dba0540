// Stand-in for Google Play services' OSS licences screen (play-services-oss-licenses), which no
// registry here serves and whose Gradle plugin generates the list this build cannot make. It is a
// plain activity that lists the open-source libraries the app uses, each with its licence.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public final class OssLicensesMenuActivity extends AppCompatActivity {
    private static final String[] LIBRARIES = {
            "AndroidX Core, AppCompat, Fragment, RecyclerView, ViewPager2, ConstraintLayout, CoordinatorLayout: Apache License 2.0",
            "Material Components for Android: Apache License 2.0",
            "ColorPickerView (skydoves): Apache License 2.0",
            "Kotlin Standard Library: Apache License 2.0",
            "Google Play In-App Updates (app-update): Play Core Software Development Kit Terms of Service",
            "Google Play services: Android Software Development Kit License",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        // Unlike the real screen, a tapped entry opens no licence text.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
