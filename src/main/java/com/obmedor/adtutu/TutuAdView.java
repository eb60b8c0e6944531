/*
 * Shows one ad at a time inside a text view. loadAds sets the session key, cancels any earlier
 * refresh timer and starts a ConfigFetcher thread. XML bytes handed to parseAdXml size every
 * per-ad array through resetAds and fill them from AdInfo elements. parseAdXml also starts image
 * loader threads and caches the XML in a dated file per ad group. showNextAd rotates through the
 * ads and their texts, then calls layoutText, which computes the text size and the tag, flag and
 * arrow positions that onDraw paints. onClick reads touchX and the current ad's data to choose
 * between a download, an image or text dialog, or a hit URL.
 */
package com.obmedor.adtutu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Acts as its own click listener, and onClick relies on touchX holding the x position of the last
 * touch on the view.
 */
public class TutuAdView extends TextView implements View.OnClickListener {
    /**
     * Set by loadAds, and also compared by onDraw with one fixed key to decide whether to draw a
     * colored border.
     */
    String sessionKey;
    Timer refreshTimer;
    AdSession session;

    /**
     * Caps how many steps showNextAd takes when looking for an ad with an image or text, so the
     * loop ends even when every ad is empty.
     */
    final int maxAds = 10;
    /**
     * This and the other per-ad arrays are parallel, sized together by resetAds to the number of
     * AdInfo elements and indexed by currentAd.
     */
    String[] adCodes;
    /**
     * Each ad's row holds the texts of its v elements, and textIndexes picks which one is shown.
     */
    String adTexts[][];
    /**
     * Slots stay null until an image is stored, and showNextAd and onDraw treat null as no small
     * image.
     */
    Bitmap[] smallImages;
    Bitmap[] bigImages;
    /**
     * Both icons are decoded from assets in the first resetAds call, and their sizes drive the
     * flag and arrow rects.
     */
    Bitmap flagIcon;
    Bitmap downIcon;
    AlertDialog adDialog;

    /**
     * Is 0 after construction and -1 after a successful parse until showNextAd picks ad 0; onClick
     * and onDraw return early on -1.
     */
    int currentAd;
    private Rect measureRect; // the rect in a measuring operation
    /**
     * tagX of -1 means the tag has not been measured yet, and both layoutText and onDraw test it.
     */
    private int tagY;
    private int tagX;
    /**
     * Computed by layoutText and reused by onDraw so drawing never has to remeasure the text.
     */
    private float textSize;
    private int textY;
    private int textX;
    private Rect arrowRect;
    private Rect flagRect;

    /**
     * Set by onMeasure to the height tier, one of 60, 70, 80, 90 or 100.
     */
    int measuredTier = 0;
    float touchX = 0;
    private Paint adPaint;
    private Paint textPaint;
    private String[] advModes;
    private String[] showTags;
    private String[] downloadUrls;
    private String[] detailTexts;

    int[]     textIndexes; // index of text to show

    static String  versionPath = "/V/5";
    /**
     * onClick appends "/hitAdv/id/" and the ad code to this base.
     */
    static String hitUrlBase = "http://adserver.example/index/softer/sdk"; // no trail '/'

    public TutuAdView(Context context) {
        super(context);

        // With a count of 0, resetAds only sets currentAd to 0 and creates the paints and icons;
        // the per-ad arrays stay unallocated until parseAdXml.
        resetAds(0);
    }

    public TutuAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        resetAds(0);
    }

    public TutuAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        resetAds(0);
    }

    /**
     * Called to reset ads that are loaded.
     * @param adsNum
     *  Number of valid ads to be loaded.
     */
    private void resetAds(int adsNum) {
        // A positive count reallocates every parallel array, which drops all ads and images loaded
        // before; zero leaves the arrays untouched.
        if (adsNum > 0) {
            currentAd = -1; // no current ad selected
            adCodes = new String[adsNum];
            downloadUrls = new String[adsNum];
            showTags = new String[adsNum];
            detailTexts = new String[adsNum];
            smallImages = new Bitmap[adsNum];
            bigImages = new Bitmap[adsNum];
            adTexts = new String[adsNum][];
            advModes = new String[adsNum];
            textIndexes = new int[adsNum];
        } else {
            currentAd = 0;
        }

        // -1 marks the text layout as not yet computed.
        textX = textY = -1;
        for (int i = 0; i < adsNum; ++i) {
            textIndexes[i] = 0; // index to show
        }

        // Paints, icons and rects are created only on the first call, since adPaint stays non-null
        // afterwards.
        if (adPaint == null) {

            tagX = tagY = -1;   // not measured

            adPaint = new Paint();
            adPaint.setStrokeWidth(1); // 1 pixel
            adPaint.setStyle(Style.FILL);
            adPaint.setColor(Color.YELLOW);

            textPaint = new Paint();
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Align.LEFT);

            // load the flag icon
            AssetManager assets = getContext().getAssets();
            try {
                flagIcon = BitmapFactory.decodeStream(assets.open("flag16.png")); // load flag16
                // A decoded flag narrower than 16 pixels switches to the 32-pixel flag and the
                // 48-pixel arrow; otherwise the 32-pixel arrow is used.
                if (flagIcon.getWidth() < 16) {
                    // the small flag is too small, use the larger icons
                    flagIcon = BitmapFactory.decodeStream(assets.open("flag32.png")); // load flag32
                    downIcon = BitmapFactory.decodeStream(assets.open("down48.png")); // the download arrow
                } else {
                    downIcon = BitmapFactory.decodeStream(assets.open("down32.png")); // the download arrow
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // These rects are allocated once and then overwritten by layoutText and onDraw instead
            // of being created per frame.
            arrowRect = new Rect();
            measureRect = new Rect();
            flagRect = new Rect();
        }
    }

    /**
     * Starts a loader thread for the given ad group.
     */
    void startAdLoader(String request, int adGroup) {
        // Each call builds a new AdRequest on the shared session and starts its own AdGroupLoader
        // thread, returning without waiting for it.
        AdRequest adRequest = new AdRequest(session);
        new AdGroupLoader(this, adGroup, adRequest, request).start();
    }

    /**
     * Try to parse the bytes into xml and try to save the data into persisted file.
     * @param xmlBytes
     *  The bytes that should represent a xml file.
     * @param adGroup
     *  The ad group number, used in the name of the saved file.
     * @return
     *  Return true if the xml contains at least one ad, false otherwise.
     */
    final boolean parseAdXml(byte[] xmlBytes, int adGroup) {
        boolean gotAd = false;
        ByteArrayInputStream bais = new ByteArrayInputStream(xmlBytes);

        DocumentBuilderFactory docBuilderFactory  = DocumentBuilderFactory.newInstance();
        // If the parser rejects this feature, parsing continues with its default settings.
        try {
            // no document type declarations, so no external entities
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        DocumentBuilder docBuilder = null;
        // Any builder or parse failure returns false before resetAds runs, so the ads loaded
        // earlier stay in place.
        try {
            docBuilder  = docBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            System.err.println(e);
            return gotAd;
        }

        Document doc = null;
        try {
            doc = docBuilder.parse(bais);
            if (doc == null) {
                return gotAd;
            }
        }
        catch ( SAXException se ) {
            return gotAd;
        }
        catch ( IOException ioe ) {
            return gotAd;
        }
        catch (Exception e) {
            return gotAd;
        }

        Element docElement = doc.getDocumentElement();
        if (docElement == null) {
            return gotAd;
        }

        // getElementsByTagName searches all descendants, so AdInfo elements at any depth are
        // counted, in document order.
        NodeList listOfAds = docElement.getElementsByTagName("AdInfo");
        if (listOfAds == null || listOfAds.getLength() == 0) {
            return gotAd;
        }

        // Only a non-empty list reaches this point, so the arrays are always reallocated with a
        // positive size and currentAd becomes -1.
        resetAds(listOfAds.getLength()); // change no of ads

        for(int s=0; s< listOfAds.getLength() ; s++ ) { //Loop through ad infos (AdInfo)
            Node adNode = listOfAds.item(s);
            Element adElement = (Element)adNode;

            // DOM getAttribute returns an empty string for a missing attribute, so every string
            // slot filled here is non-null.
            advModes[s] = new String(adElement.getAttribute("advmode"));

            // find ad code and ad attributes

            adCodes[s] = new String(adElement.getAttribute("code"));
            downloadUrls[s] = new String(adElement.getAttribute("downApk"));
            detailTexts[s] = new String(adElement.getAttribute("detail"));
            showTags[s] = new String(adElement.getAttribute("showtag"));

            String iconUrl;
            // Only advmode "1" skips the small image; any other value, including a missing one,
            // loads it.
            if (!advModes[s].equals("1")) { // we should load img
                iconUrl = adElement.getAttribute("showimg");
                // URLs of 6 characters or fewer are treated as absent, and each image gets its own
                // thread and load state carrying the ad index s.
                if (iconUrl.length() > 6) {
                    ImageLoadState loadState = new ImageLoadState();
                    ShowImageLoader loader = new ShowImageLoader(this, iconUrl, s, loadState);
                    loader.start();
                }
            }

            // load the big image if there is one
            iconUrl = adElement.getAttribute("bigBmp");
            if (iconUrl.length() > 6) {
                ImageLoadState loadState = new ImageLoadState();
                BigImageLoader loader = new BigImageLoader(this, iconUrl, s, loadState);
                loader.start(); // start image loader thread here
            }

            // Collects every descendant v element of this AdInfo as that ad's rotating texts.
            NodeList textList = adElement.getElementsByTagName("v");

            // an ad without texts gets one empty text, as an empty text element does
            adTexts[s] = new String[Math.max(textList.getLength(), 1)];
            // Slot 0 is pre-filled so an ad without texts still has an empty string to measure and
            // draw.
            adTexts[s][0] = new String();
            for (int i = 0; i < textList.getLength(); ++i) {
                String textCont = null;
                Node textNode = textList.item(i);
                // An element with children yields only its first child's value, so <v>Hi</v> gives
                // "Hi"; a childless element's node value is null and becomes an empty string.
                if (textNode.hasChildNodes()) {
                    textCont = textNode.getFirstChild().getNodeValue();
                } else {
                    textCont = textNode.getNodeValue();
                }
                if (textCont != null) {
                    adTexts[s][i] = new String(textCont);
                } else {
                    adTexts[s][i] = new String();
                }
            }
        }

        // save the xml file into local dir
        Date nowDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        FileOutputStream fos = null;
        File filesDir = getContext().getFilesDir();
        // Joins today's date in yyyyMMdd form with ".ad" and the group number, so each group has
        // one cache name per day.
        String filename = formatter.format(nowDate) + ".ad" + adGroup; // save a group of ads

        File newFile = new File(filesDir.getAbsolutePath() + "/" + filename);
        // If today's file already exists the XML is not rewritten, but the ads parsed above are
        // still kept and true is returned.
        if (newFile.exists()) {
            return true;
        }

        // erase the files matched by the filter for this ad group
        File[] filesList = filesDir.listFiles(new AdFileFilter(this, adGroup));
        for (int i = 0; i < filesList.length; ++i) {
            filesList[i].delete();
        }

        // Open and write failures are swallowed; the method still returns true because ads were
        // parsed.
        try {
            fos =  getContext().openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(xmlBytes);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        finally {
            // fos stays null when opening failed, so there is nothing to close.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    void resetCurrentAd() {
        // Unlike a parse, which leaves -1, this makes ad 0 current without advancing its text.
        currentAd = 0;
    }

    static void sendRequest(String url) {
        new UrlRequester(null).request(url);
    }

    /**
     * Moves to the next ad and its next text, skipping ads that have
     * neither an image nor a text, then lays the text out again.
     */
    void showNextAd() {
        // Each step advances currentAd with wraparound and also advances that ad's text index;
        // with 3 ads and currentAd 2 the next ad is 0, and an ad with 2 texts at index 1 goes back
        // to 0.
        int tries = 0;
        do {
            int nextAd = currentAd + 1;
            if (nextAd >= adCodes.length) {
                nextAd = 0;
            }
            int nextText = textIndexes[nextAd] + 1;
            if (nextText == adTexts[nextAd].length) {
                nextText = 0;
            }
            currentAd = nextAd;
            textIndexes[nextAd] = nextText;
            // The loop repeats while the chosen ad has no small image and an empty current text,
            // up to maxAds steps; if all are empty it stops on the last ad reached, and each ad it
            // passed also had its text advanced.
            tries++;
        } while (smallImages[currentAd] == null
                && adTexts[currentAd][textIndexes[currentAd]].length() == 0
                && tries < maxAds);
        layoutText();
    }

    /**
     * Layout the text paint by changing the text size, text location and icon location.
     */
    final void layoutText() {
        Rect textRect = new Rect();
        int pitch = this.getWidth();
        int height = this.getHeight();
        // Measured once, when the view first has a height; tagY sits at 90% of the height and the
        // tag text at a quarter of it, so a height of 80 gives tagY 72 and size 20.
        if (tagX == -1 && height > 0) {
            tagY = height * 9 / 10;
            textPaint.setTextSize(this.getHeight()/4);
            textPaint.getTextBounds("ads by adhouse", 0, 14, measureRect);
            // Right-aligns the tag with a 10-pixel margin and clamps it to 0 on narrow views.
            tagX = pitch - measureRect.width() - 10;
            if (tagX < 0) {
                tagX = 0;
            }
            // determine the flag rect now
            flagRect.left = pitch - flagIcon.getWidth();
            flagRect.right = pitch;
            flagRect.top = height-flagIcon.getHeight();
            flagRect.bottom = height;
        }

        // Mode 2 centers the arrow vertically and moves it left by two thirds of the flag width to
        // clear the flag; with width 480, a 32-pixel arrow and a 32-pixel flag, left is 480-32-21
        // = 427 and right is 459.
        if (showTags[currentAd].equals("2")) {
            // put the arrow on the right center
            arrowRect.left = pitch - downIcon.getWidth() - flagIcon.getWidth()*2/3 ;
            arrowRect.right = pitch - flagIcon.getWidth()*2/3;
            arrowRect.bottom = height/2 + downIcon.getHeight()/2;
            arrowRect.top = arrowRect.bottom - downIcon.getHeight();
        } else if (showTags[currentAd].equals("1")) {
            // Mode 1 puts the arrow's bottom just above the tag text, using the tag height left in
            // measureRect.
            arrowRect.left = pitch - downIcon.getWidth();
            arrowRect.right = pitch;
            arrowRect.bottom = tagY - measureRect.height();
            arrowRect.top = arrowRect.bottom-downIcon.getHeight();
        }
        else {
            // Any other tag centers the arrow vertically at the right edge.
            arrowRect.left = pitch - downIcon.getWidth(); 
            arrowRect.right = pitch;
            arrowRect.bottom = height/2 + downIcon.getHeight()/2;
            arrowRect.top = arrowRect.bottom - downIcon.getHeight();
        }

        // Text starts at half the view height and shrinks by 5 until it is centered with a
        // positive textX or the size reaches 5 or below; a height of 80 starts at 40, then tries
        // 35, 30 and so on.
        textSize = this.getHeight()/2;
        textPaint.setColor(this.getTextColors().getDefaultColor());
        textPaint.setTextSize(textSize);
        while (true) {
            textPaint.getTextBounds(adTexts[currentAd][textIndexes[currentAd]], 0, 
                    adTexts[currentAd][textIndexes[currentAd]].length(),
                    textRect);

            // With a tag or flag shown the baseline moves up 10 pixels instead of 3; text 30
            // pixels high in an 80-pixel view gives 55-10 = 45 instead of 52.
            if (showTags == null || showTags[currentAd] == null || showTags[currentAd].equals("0")) {
                textY = (textRect.height() + height)/2 - 3;
            } else {
                textY = (textRect.height() + height)/2 - 10;
            }
            // Centers the text horizontally, and is zero or negative when the text is at least as
            // wide as the view, which is what forces another shrink.
            textX = (pitch - textRect.width())/2;

            if (textX > 0 || textSize <= 5) {
                break;
            }

            // trim down text size
            textSize -= 5;
            textPaint.setTextSize(textSize);
        }

        // Keeps the baseline inside the view when the text is taller than the view.
        if (textY < 0) {
            textY = 0;
        }
    }

    /**
     * Starts the flip animation around the center of the view.
     */
    void startFlipAnimation() {
        // Pivots on the view center with a depth of 20% of the width, runs for 1 second, keeps its
        // end state and hands completion to FlipAnimationListener.
        float centerX = this.getWidth() / 2.0f;
        float centerY = this.getHeight() / 2.0f;
        float depth = 0.2f * this.getWidth();
        FlipAnimation flipAnim = new FlipAnimation(this, centerX, centerY, depth);
        flipAnim.setDuration(1000);
        flipAnim.setFillAfter(true);
        flipAnim.setInterpolator(new AccelerateInterpolator());
        flipAnim.setAnimationListener(new FlipAnimationListener(this));
        this.startAnimation(flipAnim);
    }

    void clearDialog() {
        // Drops the reference so onSaveInstanceState no longer dismisses this dialog.
        adDialog = null;
    }

   final void fadeIn() {
        // Fades from transparent to opaque over 2 seconds and holds full opacity afterwards.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(2000);
        alphaAnim.startNow();
        alphaAnim.setFillAfter(true);
        alphaAnim.setInterpolator(new AccelerateInterpolator());

        this.startAnimation(alphaAnim);
    }

    public final void loadAds(String sessionParm) {
        // A null key or one shorter than 6 characters is replaced by a fixed default key.
        if (sessionParm != null && sessionParm.length() >= 6) {
            sessionKey = new String(sessionParm);
        } else {
            sessionKey = new String("S_99_0815135332");
        }

        // On a second call this cancels the existing timer and its scheduled tasks, so an earlier
        // refresh cycle stops.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        } else {
            refreshTimer.cancel();
        }

        // The session is created once and reused across calls, so every AdRequest shares it.
        if (session == null) {
            session = new AdSession(this);
        }

        // Loading continues on the fetcher thread, and this method returns at once.
        ConfigFetcher configFetcher = new ConfigFetcher(this);
        configFetcher.start();
    }

    @Override
    public void onClick(View v) {
        // currentAd is -1 after a parse until showNextAd runs, and downloadUrls is null until the
        // first parse.
        if (currentAd == -1 || downloadUrls == null) { // no ad is shown yet
            return;
        }
        // Checks in priority order: a download when the touch is no more than 10 pixels left of
        // the arrow and the URL is longer than 4 characters, then the big image dialog, then the
        // detail text dialog, then the hit URL.
        if (touchX >= arrowRect.left - 10 && // let's make the operation easy
                downloadUrls[currentAd] != null && 
                downloadUrls[currentAd].length() > 4) {
            // this is a real apk download, treat as download
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrls[currentAd]));
            getContext().startActivity(intent);
        } else if (bigImages != null && bigImages[currentAd] != null) {
            // The click report runs on its own thread and starts before the dialog is shown.
            ImageClickReporter imgReporter = new ImageClickReporter(this);
            imgReporter.start();

            ImageView imgView = new ImageView(getContext());
            imgView.setImageBitmap(bigImages[currentAd]);
            LayoutParams layoutParm = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            imgView.setLayoutParams(layoutParm);

            // let's put into the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(imgView);
            builder.setTitle("你要查看此广告：");
            builder.setNeutralButton("进入浏览", new ImageDialogListener(this));
            // The shown dialog is kept so clearDialog and onSaveInstanceState can reach it.
            adDialog = builder.show();
        } else if (detailTexts != null && 
                detailTexts[currentAd] != null && 
                detailTexts[currentAd].length() > 0) {
            TextClickReporter textReporter = new TextClickReporter(this);
            textReporter.start();

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(detailTexts[currentAd]);
            builder.setTitle("你要查看此广告：");
            builder.setNeutralButton("进入浏览", new TextDialogListener(this));
            adDialog = builder.show();
        } else if (adCodes != null && 
                currentAd >= 0 && 
                currentAd < adCodes.length) { // this ad does not give details
            // Ads with no download, image or detail text open the hit URL built from their code in
            // a viewer.
            String targetUrl = hitUrlBase + "/hitAdv/id/" + adCodes[currentAd];
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only for one fixed session key, a one-pixel border is drawn with a different color on
        // each side.
        if (sessionKey != null && sessionKey.equals("S_103_0111071728")) {
            // draw the border
            adPaint.setColor(Color.WHITE);
            int pitch = this.getWidth();
            int height = this.getHeight();

            canvas.drawLine(0, 0, 0, height, adPaint); // left
            adPaint.setColor(Color.RED);
            canvas.drawLine(1, height-1, pitch - 1, height-1, adPaint); // bottom
            adPaint.setColor(Color.GREEN);
            canvas.drawLine(pitch - 1, height, pitch - 1, 0, adPaint); // right
            adPaint.setColor(Color.BLUE);
            canvas.drawLine(pitch - 1, 0, 0, 0, adPaint); // top
        }

        if (currentAd == -1 || adTexts == null) { // ads are not loading yet
            return;
        }

        // draw the bottom right tag string here
        int pitch = this.getWidth();
        int height = this.getHeight();

        // Measures the tag with the same formula as layoutText when drawing happens before
        // layoutText has run.
        if (tagX == -1) { // not measured yet
            Rect tagBounds = new Rect();
            tagY = height*9/10;
            textPaint.setTextSize(this.getHeight()/4);
            textPaint.getTextBounds("ads by adhouse", 0, 14, tagBounds);
            tagX = pitch - tagBounds.width() - 10;
            if (tagX < 0) {
                tagX = 0;
            }
        }

        // The small image keeps its width when the view is wider and is centered, but is always
        // stretched to full height; with width 480 and an image 300 wide, left is 181/2 = 90 and
        // right is 390.
        if (currentAd != -1 && smallImages != null && smallImages[currentAd] != null) {
            // draw this small image here in the center
            Rect sourceRect = new Rect();
            sourceRect.top = 0;
            sourceRect.left = 0;
            sourceRect.right = smallImages[currentAd].getWidth();
            sourceRect.bottom = smallImages[currentAd].getHeight();

            Rect dstRect = new Rect();

            if (pitch > sourceRect.width()) {
                dstRect.left = (pitch - sourceRect.width() + 1)/2;
                dstRect.right = dstRect.left + sourceRect.width();
            } else {
                // An image at least as wide as the view is squeezed to the view width.
                dstRect.left = 0;
                dstRect.right = pitch;
            }
            dstRect.top = 0;
            dstRect.bottom = height;

            canvas.drawBitmap(smallImages[currentAd], sourceRect, dstRect, adPaint);
        }

        Rect iconRect = new Rect();
        if (showTags != null && showTags[currentAd] != null) {
            // Tag "1" draws the text tag and tag "2" the flag; any other value draws neither.
            if (showTags[currentAd].equals("1")) { // show the text tag here
                textPaint.setTextSize(this.getHeight()/4);
                canvas.drawText("ads by adhouse", tagX, tagY, textPaint);
            } else if (showTags[currentAd].equals("2")) { // show flag
                iconRect.right = flagIcon.getWidth();
                iconRect.bottom = flagIcon.getHeight();
                canvas.drawBitmap(flagIcon, null, this.flagRect, adPaint);
            }
        }

        // show the ad text here
        if (adTexts != null && 
                adTexts[currentAd] != null && 
                adTexts[currentAd][textIndexes[currentAd]] != null) {
            // Restores the laid-out size, since drawing the tag changed the shared paint's size.
            textPaint.setTextSize(textSize);  // no changes to text size
            canvas.drawText(adTexts[currentAd][textIndexes[currentAd]], textX, textY, textPaint);
        }

        // draw the download arrow
        if (downloadUrls[currentAd] != null && 
                downloadUrls[currentAd].length() > 4) { // show
            iconRect.right = downIcon.getWidth();
            iconRect.bottom = downIcon.getHeight();
            canvas.drawBitmap(downIcon, iconRect, arrowRect, adPaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent, but the height spec is ignored in favor of a height
        // tier.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // switch to preferred dimension
        final int pitch = this.getMeasuredWidth();
        int height = 100;

        // Exact widths 240, 320, 480, 640 and 800 map to heights 60 through 100; other widths
        // scale within their range, so width 400 gives 400*80/480+0.5 = 67.
        switch (pitch) {
        case 240:
            measuredTier = 60;
            height = 60;
            break;
        case 320:
            measuredTier = 70;
            height = 70;
            break;
        case 480:
            measuredTier = 80;
            height = 80;
            break;
        case 640:
            measuredTier = 90;
            height = 90;
            break;
        // Width 800 keeps the initial height of 100.
        case 800:
            measuredTier = 100;
            break;
        default:
            // if not on the tier, we must dynamically determine the height
            if (pitch < 240) {
                height = (int)(pitch*60.0f/240.0f + 0.5f);
                measuredTier = 60;
            } else if (pitch < 320) {
                height = (int)(pitch*70.0f/320.0f + 0.5f);
                measuredTier = 70;
            } else if (pitch < 480) {
                height = (int)(pitch*80.0f/480.0f + 0.5f);
                measuredTier = 80;
            } else if (pitch < 640) {
                height = (int)(pitch*90.0f/640.0f + 0.5f);
                measuredTier = 90;
            } else if (pitch < 800) {
                height = (int)(pitch*100.0f/800.0f + 0.5f);
                measuredTier = 100;
            } else {
                height = 100;
                measuredTier = 100;
            }
            break;
        }

        // must call set here
        setMeasuredDimension(pitch, height);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // close the dialog if it's open
        if (adDialog != null) {
            // The dialog is dismissed before state is saved, but adDialog is not cleared here.
            adDialog.dismiss();
        }
        return super.onSaveInstanceState();
    }
}
