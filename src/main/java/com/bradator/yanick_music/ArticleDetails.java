/*
 * Shows one article and a button for its PDF. The title, date and download URL come from the
 * intent, and the body text comes from AppConstants.articleDetails. onCreate checks once whether a
 * fixed PDF file name already exists under the app's PDF folder. If it does, the button opens the
 * file. If it does not, the button downloads it from the passed URL through MySimpleLibrary.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradator.yanick_music.Utils.AppConstants;
import com.bradator.yanick_music.Utils.MySimpleLibrary;

public class ArticleDetails extends AppCompatActivity {

    private TextView articleDetailsTitle, articleDetailsDate, articleDetailsText;
    private Button downloadArticle;
    String download_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        articleDetailsTitle = findViewById(R.id.article_details_title);
        articleDetailsDate = findViewById(R.id.article_details_date);
        articleDetailsText = findViewById(R.id.article_details_text);
        getSupportActionBar().hide();
        articleDetailsDate.setText(getIntent().getExtras().getString("date"));
        articleDetailsTitle.setText(getIntent().getExtras().getString("title"));
        download_url = getIntent().getExtras().getString("download_url");
        // The body text is a shared constant, not an intent extra, so every article opened here
        // shows the same text.
        articleDetailsText.setText(AppConstants.articleDetails);
        downloadArticle = findViewById(R.id.download_article);
        /*Check if pdf file exists*/
        if (MySimpleLibrary.fileExists("/YanickMinistries/PDF/", "Yanick Phase I - Be Thou Lifted By The Word.pdf")) {
            // The label and the click action are chosen only once, in onCreate. After a download
            // finishes, the button still downloads until the activity is created again.
            downloadArticle.setText("Open PDF");
            downloadArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MySimpleLibrary.openFile("/YanickMinistries/PDF/", "Yanick Phase I - Be Thou Lifted By The Word.pdf", ArticleDetails.this);

                }
            });
        } else {
            downloadArticle.setText("Download PDF");
            downloadArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download uses the URL from the intent, but the existence check above
                    // looks for the fixed file name, so both depend on that name staying the same.
                    MySimpleLibrary.downloadMedia(download_url, "Yanick Phase I - Be Thou Lifted By The Word", ArticleDetails.this, "PDF");
                }
            });

        }

    }


    }
