package de.talbefen.freudenstadt.kjgdrache;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Displays all the information about the app and organisation and allows users
 * to send an email to the organisation.
 * 
 * All dynamic content is loaded from the network at start time.
 * 
 */
public class ContactsActivity extends FragmentActivity {

    private ProgressDialog dialog;
    private AsyncTask<Void, Void, Void> dilPicture;

    public ImageView dilImg;
    public TextView txtdesc;
    public LinearLayout layoutDilImg;

    private String mainUrl = "http://www.youth-group.example/";
    private String url = "http://youth-group.example/index.php?seite=2.2";

    /**
     * Sets the animation and lock the content of the activity to the
     * network data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_from_below, R.anim.hold);
        setContentView(R.layout.contacts);

        dilImg = ((ImageView) findViewById(R.id.contacts_dilpicture));
        txtdesc = (TextView) findViewById(R.id.contacts_textViewDil);
        layoutDilImg = (LinearLayout) findViewById(R.id
                .contacts_layout_dilpicture);
        // Starts the network load once per onCreate; the views keep their layout defaults until
        // onPostExecute runs on the UI thread.
        dilPicture = new DilPicture().execute();
    }

    /**
     * A load that is still running when the screen goes away ends without touching it.
     */
    @Override
    protected void onDestroy() {
        dilPicture.cancel(false);
        dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Open an email window.
     */
    public void onBtnSendEmailtoKjGClick(View view)
    {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra("android.intent.extra.EMAIL",
                new String[]{"contact@umbrella-org.example"});
        emailIntent.putExtra("android.intent.extra.SUBJECT", "App Frage");
        startActivity(Intent.createChooser(emailIntent, ""));
    }

    /**
     * Open an email window.
     */
    public void onBtnSendEmailtoKjGFdsClick(View view)
    {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra("android.intent.extra.EMAIL",
                new String[]{"app-support@youth-group.example"});
        emailIntent.putExtra("android.intent.extra.SUBJECT", "Youth Group Android Support");
        startActivity(Intent.createChooser(emailIntent, ""));
    }

    /**
     * Load the dil-picture and description from the network.
     */
    private class DilPicture extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        String desc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Display a progress dialog
            dialog = new ProgressDialog(ContactsActivity.this);
            dialog.setTitle(R.string.app_name);
            dialog.setIcon(R.drawable.ic_launcher);
            dialog.setMessage(getString(R.string.contacts_loaddilpicture));
            dialog.setIndeterminate(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Connect to the web site
                Document document = Jsoup.connect(url).timeout(20 * 1000).get();
                // Get the dil-picture url
                Elements src = document.select("div.bild-rahmen img[src]");
                // Get the description text
                Elements text = document.select("div.textseite-rahmen-absatz p");
                // A page without the paragraph leaves the description at its default.
                if (text.first() != null) {
                    desc = text.first().text();
                }

                // The src value is appended to mainUrl, which ends with a slash, so only paths
                // relative to the site root resolve. For example, "img/a.jpg" becomes mainUrl +
                // "img/a.jpg".
                String dilpicUrl = mainUrl + src.attr("src");

                // Download the picture
                InputStream in = new URL(dilpicUrl).openStream();
                // decodeStream returns null for data it cannot decode, which the null check in
                // onPostExecute covers.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Null when the download failed or the data was not an image.
            if (bitmap != null) {
                // Get screen width, in pixels and calculate new picture height
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                int width = dm.widthPixels;
                // Scales the height so the picture fills the screen width and keeps its aspect
                // ratio. Multiplying before dividing keeps integer precision: an 800x600 picture
                // on a 1080 px screen gives 600 * 1080 / 800 = 810.
                int height = bitmap.getHeight() * width / bitmap.getWidth();

                // Set downloaded image width
                layoutDilImg.setLayoutParams(new LinearLayout.LayoutParams(
                        width, height));

                // Set the downloaded picture
                dilImg.setImageBitmap(bitmap);
            }

            if (desc != null) {
                // Set the picture description
                txtdesc.setText(desc);
            }

            // Runs whether or not anything loaded, so the dialog never stays open after the task
            // ends.
            dialog.dismiss();
        }
    }
}
