/*
 * Checks the generated R class against the resources Robolectric loads: names and ids map both
 * ways, strings have text, layouts inflate, drawables load, colours named by hex hold that value,
 * dimensions are positive, three styles open dialogs with a window flag set, and the file-paths
 * XML has the expected shape. Every test reads R's fields by reflection and shares the context and
 * res fields built for each test instance.
 */
package com.belrenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * R ids are static int fields, so a null receiver reads them.
     */
    private static int id(Field field) throws IllegalAccessException {
        return field.getInt(null);
    }

    @Test
    public void everyIdResolvesToItsOwnTypeAndName() throws Exception {
        // Each nested class (string, layout, color, ...) is a resource type whose simple name
        // matches the type name Resources reports.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                assertEquals(name, res.getResourceTypeName(id(field)) + "/" + res.getResourceEntryName(id(field)));
                // getIdentifier takes the full "type/name" with a null default type; a wrong
                // package name would give 0 and fail.
                assertEquals(name, id(field), res.getIdentifier(name, null, "com.belrenor.sdk"));
            }
        }
    }

    @Test
    public void everyStringIsText() throws Exception {
        for (Field field : R.string.class.getDeclaredFields()) {
            // Trimming makes a whitespace-only string fail too.
            assertFalse(field.getName(), context.getString(id(field)).trim().isEmpty());
        }
    }

    @Test
    public void everyLayoutInflatesIntoAParent() throws Exception {
        // One parent collects every layout; the count check holds when each layout adds exactly
        // one child, so a merge root adding several would break it.
        FrameLayout parent = new FrameLayout(context);
        Field[] fields = R.layout.class.getDeclaredFields();
        for (Field field : fields) {
            LayoutInflater.from(context).inflate(id(field), parent);
        }
        assertEquals(fields.length, parent.getChildCount());
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field field : R.drawable.class.getDeclaredFields()) {
            assertNotNull(field.getName(), context.getDrawable(id(field)));
        }
    }

    @Test
    public void colourNamedByHexHasThatValue() throws Exception {
        int named = 0;
        for (Field field : R.color.class.getDeclaredFields()) {
            // The greedy pattern keeps only the text after the last underscore, e.g.
            // sdm_confirm_dialog_0244e5 gives 0244e5.
            String hex = field.getName().replaceAll(".*_", "");
            if (hex.matches("[0-9a-f]{6}|[0-9a-f]{8}")) {
                named++;
                // Six digits get an opaque ff alpha: 0244e5 becomes ff0244e5, which overflows
                // Integer.parseInt, so it is parsed as a long and cast to a negative int.
                int argb = (int) Long.parseLong(hex.length() == 6 ? "ff" + hex : hex, 16);
                assertEquals(field.getName(), argb, context.getColor(id(field)));
            }
        }
        // Adding or renaming a hex-named colour changes this expected count.
        assertEquals(11, named);
    }

    @Test
    public void everyDimenIsAboveZero() throws Exception {
        for (Field field : R.dimen.class.getDeclaredFields()) {
            // getDimension returns pixels as a float; zero or negative fails.
            assertTrue(field.getName(), res.getDimension(id(field)) > 0);
        }
    }

    @Test
    public void dialogStylesOpenADialog() {
        assertDialog(R.style.sdm_myoffer_feedback_dialog, android.R.attr.windowIsFloating);
        assertDialog(R.style.sdm_system_dialog, android.R.attr.windowIsFloating);
        assertDialog(R.style.sdm_style_full_screen_translucent_dialog, android.R.attr.windowIsTranslucent);
    }

    private void assertDialog(int style, int attr) {
        Dialog dialog = new Dialog(context, style);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog's context carries the style's theme, so the attribute resolves from that
        // style.
        TypedArray a = dialog.getContext().obtainStyledAttributes(new int[] {attr});
        // A false default makes a missing attribute fail.
        assertTrue(a.getBoolean(0, false));
        a.recycle();
    }

    @Test
    public void filePathsHaveOneRoot() throws Exception {
        XmlResourceParser parser = res.getXml(R.xml.sdm_file_paths);
        String root = null;
        int children = 0;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // Depth 1 is the root element and depth 2 its direct children; deeper tags are
                // ignored.
                if (parser.getDepth() == 1) {
                    root = parser.getName();
                } else if (parser.getDepth() == 2) {
                    children++;
                }
            }
        }
        assertEquals("paths", root);
        assertEquals(1, children);
    }
}
