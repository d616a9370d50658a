/*
 * Exercises WatermarkParser.loadScene on a bundled asset template and on JSON templates that
 * writeTemplate puts in the cache directory. Each test builds a WaterMarkDomData with page, whose
 * root layout receives the template's rect. The tests then inspect the returned WatermarkOverlay's
 * children and their extras, read by integer keys through ElementProps. The parser is a singleton
 * set up in setUp and released in tearDown. Some checks also read shared singletons it fills,
 * WatermarkManager's cached entries and FaceManager's face nodes, and calls follow the order load,
 * refreshDynamicParams, then refresh.
 */
package com.tencent.zebra.watermark.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.ElementProps;
import com.tencent.zebra.watermark.ImageElement;
import com.tencent.zebra.watermark.TextElement2;
import com.tencent.zebra.watermark.WatermarkBaseLayout;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkOverlay;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How WatermarkParser turns a template into the element tree the live watermark and the photo use (scale 1: 320 px wide). */
@RunWith(RobolectricTestRunner.class)
public class WatermarkParserTest {

    private Context context;
    private final WatermarkParser parser = WatermarkParser.getInstance();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Paired with release in tearDown.
        parser.init(context, null);
    }

    @After
    public void tearDown() {
        parser.release();
    }

    /**
     * Every loadScene gets a dom whose sid matches the template and a fresh root layout, because
     * the parser writes the rect into that layout.
     */
    private WaterMarkDomData page(String sid) {
        WaterMarkDomData dom = new WaterMarkDomData();
        dom.mSid = sid;
        dom.rootLayout = new WatermarkBaseLayout(context);
        return dom;
    }

    @Test
    public void builtInTemplateFromAssetsBecomesElementTree() {
        WaterMarkDomData dom = page("baseTime");
        // Here the first argument is the sid of an asset template, while the JSON tests pass the
        // directory path from writeTemplate; the file name is given separately in both cases.
        WatermarkOverlay root = parser.loadScene("baseTime", "baseTime.wmc", dom);

        assertNotNull(root);
        assertEquals("baseTime_bg.png", root.imageName);
        assertArrayEquals(new int[] {16, 300, 220, 68}, dom.rootLayout.portraitRect);
        // Children keep template order: the icon is first and the date text is third.
        ImageElement icon = (ImageElement) root.getChildren().get(0);
        assertEquals("stampIcon", icon.keyName);
        assertEquals("baseTime_icon.png", ElementProps.getString(icon.extras, 100));
        assertEquals(186, ElementProps.getInt(icon.extras, 7));
        assertEquals(26, ElementProps.getInt(icon.extras, 10));
        TextElement2 date = (TextElement2) root.getChildren().get(2);
        assertEquals("date", date.keyName);
        assertEquals(16, ElementProps.getInt(date.extras, 305));
        // Value indexes differ from child positions: stampIcon is child 0 but has value index 2,
        // and time has index 1.
        assertEquals(2, root.getValueIndex("stampIcon"));
        assertEquals(1, root.getValueIndex("time"));
    }

    @Test
    public void textKeysFontsAndSceneListsOfATemplate() throws Exception {
        WaterMarkDomData dom = page("parserRules");
        // The template has one scene image with two datasource entries, followed by two texts, so
        // the children are the image, then the two texts.
        WatermarkOverlay root = parser.loadScene(writeTemplate("parserRules",
                "{\"watermark\":{\"image\":[{\"keyname\":\"scene\",\"defaultid\":\"2\","
                + "\"datasource\":[{\"id\":\"1\",\"image\":\"day.png\",\"text\":\"day\",\"rangeHour\":\"6,18\"},"
                + "{\"id\":\"2\",\"image\":\"night.png\",\"text\":\"night\",\"shareTopic\":\"stars\"}]}],"
                + "\"text\":[{\"keyname\":\"realPlace\",\"font\":{\"fontname\":\"ygymini\",\"size\":\"14\"}},"
                + "{\"textvalue\":\"no key\",\"frame\":{\"origin\":{\"x\":\"5\",\"y\":\"6\"},\"size\":{\"width\":\"100\",\"height\":\"20\"}}}]}}"),
                "parserRules.wmc", dom);

        // "real" keys are read without the prefix; the font name and size go to the element
        TextElement2 place = (TextElement2) root.getChildren().get(1);
        assertEquals("place", place.keyName);
        assertEquals(1, root.getValueIndex("place"));
        assertEquals("ygymini", ElementProps.getString(place.extras, 314));
        assertEquals(14, ElementProps.getInt(place.extras, 305));
        // the datasource goes to the list the scene choosers read, in template order
        List<ExtraConfig> scenes = WatermarkManager.getInstance().getCachedEntries("parserRules");
        assertEquals(2, scenes.size());
        assertEquals("1", scenes.get(0).getId());
        assertEquals("day.png", scenes.get(0).getImagePath());
        // The rangeHour value 6,18 is split at the comma into two strings.
        assertArrayEquals(new String[] {"6", "18"}, scenes.get(0).getHourValues());
        // The share topic stars comes from entry 2, the one that defaultid names.
        assertEquals("stars", dom.getShareTopic());
        // an element without a keyname keeps its text through the refresh the parse thread runs
        root.refreshDynamicParams();
        root.refresh();
        TextElement2 plain = (TextElement2) root.getChildren().get(2);
        assertEquals("no key", ElementProps.getString(plain.extras, 300));
    }

    @Test
    public void textWithShadowColourButNoOffsetIsParsed() throws Exception {
        WaterMarkDomData dom = page("shadowNoOffset");
        WatermarkOverlay root = parser.loadScene(writeTemplate("shadowNoOffset",
                "{\"watermark\":{\"text\":[{\"keyname\":\"place\","
                + "\"shadowcolor\":{\"red\":\"0\",\"green\":\"0\",\"blue\":\"0\",\"alpha\":\"1\"}}]}}"),
                "shadowNoOffset.wmc", dom);

        assertNotNull(root);
        TextElement2 place = (TextElement2) root.getChildren().get(0);
        // Black RGB with alpha 1 reads back as opaque black, 0xFF000000, and the missing offset
        // does not stop the parse.
        assertEquals(0xFF000000, ElementProps.getInt(place.extras, 307));
    }

    @Test
    public void faceStickersFollowAFaceThatJoinsLater() throws Exception {
        WaterMarkDomData dom = page("faceStickers");
        WatermarkOverlay root = parser.loadScene(writeTemplate("faceStickers",
                "{\"watermark\":{\"updateType\":\"dynamicFaceExpression\",\"imageArray\":{\"keyname\":\"sticker\","
                + "\"datasource\":[{\"id\":\"1\",\"image\":\"hat.png\",\"x\":\"0\",\"y\":\"0\",\"width\":\"50\",\"height\":\"50\"}]}}}"),
                "faceStickers.wmc", dom);
        // A single 100 by 100 face node; the same node is reused when the second face joins.
        QQFaceNode face = new QQFaceNode();
        face.w = 100;
        face.h = 100;
        FaceManager.getInstance().setFaceNodes(new QQFaceNode[] {face});
        root.refreshDynamicParams();
        root.refresh();
        // The second face arrives after the first refresh, and the next refresh must handle it
        // without another refreshDynamicParams.
        FaceManager.getInstance().setFaceNodes(new QQFaceNode[] {face, face});
        root.refresh();
        // Clearing the face nodes resets FaceManager's shared state for other tests.
        FaceManager.getInstance().setFaceNodes(null);

        // The count is checked after the nodes are cleared, so it reflects the last refresh, the
        // one run with two faces.
        assertEquals(3, root.getChildren().size());
    }

    /**
     * Writes the JSON as UTF-8 to <cache>/<sid>/<sid>.wmc and returns the directory, which
     * loadScene then takes in place of a sid.
     */
    private String writeTemplate(String sid, String json) throws Exception {
        File dir = new File(context.getCacheDir(), sid);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, sid + ".wmc"))) {
            out.write(json.getBytes("UTF-8"));
        }
        return dir.getPath();
    }
}
