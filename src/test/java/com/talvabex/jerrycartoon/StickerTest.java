/*
 * Checks the picture editor's sticker feature by driving its tab strip, pager, grids and the
 * motion view that holds placed stickers. Each test opens a 300 by 400 picture and reads shared
 * static fields of Edit_Image and MotionView, so checks come after idle() lets posted work run.
 * Sticker points are worked out from a layer's origin plus 48, half of the 96-pixel sticker width.
 */
package com.talvabex.jerrycartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.talvabex.jerrycartoon.motionview.adapter.widget.MotionView;
import com.talvabex.jerrycartoon.motionview.adapter.widget.entity.MotionEntity;

import org.junit.Test;

/** The sticker panel, adding stickers, and moving and deleting them. */
public class StickerTest extends EditorTestSupport {

    /**
     * The strip's first child holds one view per tab, so 19 children with icons means 19 tabs.
     * Tapping tab 2 moves the pager there, and moving the pager to 10 selects tab 10, which checks
     * the link in both directions.
     */
    @Test
    public void theStickerPanelHas19TabsThatFollowTheirPages() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        openStickerPanel(editor);
        assertEquals(View.VISIBLE, Edit_Image.gvRootLayout.getVisibility());
        assertTrue(Edit_Image.bottomPanelShown);
        assertLogged("ToolEvents", "sticker");

        ViewGroup strip = (ViewGroup) ((TabLayout) editor.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(19, strip.getChildCount());
        for (int i = 0; i < 19; i++) {
            assertNotNull(((ImageView) strip.getChildAt(i)).getDrawable());
        }
        strip.getChildAt(2).performClick();
        idle();
        assertEquals(2, Edit_Image.viewPager.getCurrentItem());
        assertEquals("Jerry 2", editor.stickerTypeText.getText().toString());

        Edit_Image.viewPager.setCurrentItem(10);
        idle();
        assertEquals("Baach", editor.stickerTypeText.getText().toString());
        assertTrue(strip.getChildAt(10).isSelected());
    }

    /**
     * A sticker is added from every page in turn. After page p there are p + 1 entities and the
     * newest is selected: page 3 gives four entities, with index 3 selected. The panel hides after
     * each pick.
     */
    @Test
    public void eachFolderListsItsFilesAndATappedCellBecomesTheSelectedSticker() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        MotionView stickers = Edit_Image.motionView;
        for (int page = 0; page < 19; page++) {
            addSticker(editor, page);
            assertEquals("page " + page, 2, grid(page).getAdapter().getCount());
            assertEquals(page + 1, stickers.entities.size());
            assertSame(stickers.entities.get(page), stickers.selectedEntity);
            assertEquals(96, stickers.selectedEntity.getWidth());
            assertEquals(View.GONE, Edit_Image.gvRootLayout.getVisibility());
        }
        assertLogged("StickerEvents", "sticker selected");
    }

    @Test
    public void gridCellsOfBothLoaderGroupsShowTheirImages() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.stickerButton.performClick();
        // Pages 0 and 8 each stand for one of the two loader groups.
        for (int page : new int[]{0, 8}) {
            Edit_Image.viewPager.setCurrentItem(page);
            idle();
            GridView grid = grid(page);
            ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.Sticker_cell);
            // A cell's image can arrive later, so up to 50 idle rounds run before the check.
            for (int i = 0; i < 50 && cell.getDrawable() == null; i++) {
                idle();
            }
            assertNotNull("page " + page, cell.getDrawable());
        }
    }

    @Test
    public void aStickerIsSelectedByATapMovedByADragAndDeletedOnTheDeleteButton() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        addSticker(editor, 0);
        addSticker(editor, 1);
        MotionView stickers = Edit_Image.motionView;
        MotionEntity first = stickers.entities.get(0);
        MotionEntity second = stickers.entities.get(1);
        float[] centre = at(stickers, first.layer.x + 48, first.layer.y + 48);

        // The second lies on top of the first: drag it aside, then tap the first.
        drag(editor, centre, new float[]{centre[0], centre[1] - 100});
        // Moving the pointer 100 pixels up moves the top sticker by the same amount, within half a
        // pixel.
        assertEquals(first.layer.y - 100, second.layer.y, 0.5);
        tap(editor, centre);
        assertSame(first, stickers.selectedEntity);

        float x = first.layer.x;
        drag(editor, centre, new float[]{centre[0] + 30, centre[1] + 20});
        assertEquals(x + 30, first.layer.x, 0.5);

        float[] moved = at(stickers, first.layer.x + 48, first.layer.y + 48);
        // Dropping a sticker on the delete button removes only that sticker and clears the
        // deleteRequested flag.
        drag(editor, moved, at(Edit_Image.deleteButton, 24, 24));
        assertEquals(1, stickers.entities.size());
        assertSame(second, stickers.entities.get(0));
        assertFalse(MotionView.deleteRequested);

        tap(editor, at(stickers, second.layer.x + 48, second.layer.y + 48));
        assertSame(second, stickers.selectedEntity);
        // A tap at (10, 10) hits no sticker, so the selection is cleared.
        tap(editor, at(stickers, 10, 10));
        assertNull(stickers.selectedEntity);
    }
}
