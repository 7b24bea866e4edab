/*
 * The constructor stacks a darkened full-size backdrop, a centred panel, a wrapping label, then
 * the OK and Cancel buttons. showOk and showCancel set the text and listener and lay out the
 * buttons; showing the layer itself is left to setVisible.
 */
package com.prilatec.engine.template;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.prilatec.engine.core.BaseLayer;

/**
 * A message over a darkened screen, with an OK button, or OK and Cancel. A button hides the dialog
 * and tells the listener which one was pressed.
 */
public class GameDialog extends BaseLayer {
    public static final int OK = 0;
    public static final int CANCEL = 1;

    public interface ClickListener {
        public void onClick(int button);
    }

    private final GameImage bg;
    private final Label label;
    private final GameEffectButton btnOk;
    private final GameEffectButton btnCancel;
    private ClickListener listener;

    public GameDialog(float width, float height, TextureRegion bgDark, TextureRegion bgDialog,
                      TextureRegion regionOk, TextureRegion regionCancel, BitmapFont font, float scale) {
        super(width, height);
        GameImage dark = addImage(bgDark, scale);
        dark.setSize(width, height);
        // Tints the backdrop region black at 60 percent opacity.
        dark.setColor(0, 0, 0, 0.6f);
        bg = addImage(bgDialog, scale);
        bg.setPosition((width - bg.getWidth()) * 0.5f, (height - bg.getHeight()) * 0.5f);

        label = new Label("", new Label.LabelStyle(font, new Color(1, 1, 1, 1)));
        label.setWrap(true);
        label.setAlignment(Align.center);
        // The label covers the middle 80 percent of the panel's width and the band from 45 to 90
        // percent of its height, above the buttons.
        label.setBounds(bg.getX() + bg.getWidth() * 0.1f, bg.getY() + bg.getHeight() * 0.45f,
                bg.getWidth() * 0.8f, bg.getHeight() * 0.45f);
        addActor(label);

        // OK is added before Cancel, so it is the first GameEffectButton among the stage's actors.
        btnOk = addEffectButton(regionOk, scale);
        btnCancel = addEffectButton(regionCancel, scale);
        btnOk.setRealY(bg.getY() + bg.getHeight() * 0.1f);
        btnCancel.setRealY(btnOk.getRealY());
        btnOk.addListener(new ButtonListener(OK));
        btnCancel.addListener(new ButtonListener(CANCEL));
    }

    /**
     * Named in full because GameDialog.ClickListener, the callback interface, has the same simple
     * name.
     */
    private class ButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
        private final int button;

        ButtonListener(int button) {
            this.button = button;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Hiding before the callback lets the listener show another layer without that layer
            // being hidden straight afterwards.
            hide();
            if (listener != null) {
                listener.onClick(button);
            }
        }
    }

    public void showOk(String content) {
        showOk(content, null);
    }

    public void showOk(String content, ClickListener listener) {
        show(content, listener);
        btnCancel.setVisible(false);
        // Centres OK alone. With the panel at x 200 and 400 wide, and a 100-wide button, x = 200 +
        // 150 = 350.
        btnOk.setRealX(bg.getX() + (bg.getWidth() - btnOk.getWidth()) * 0.5f);
    }

    public void showCancel(String content) {
        showCancel(content, null);
    }

    public void showCancel(String content, ClickListener listener) {
        show(content, listener);
        btnCancel.setVisible(true);
        // OK is centred on the panel's quarter line and Cancel on its three-quarter line. With the
        // same panel and 100-wide buttons, they sit at 250 and 450.
        btnOk.setRealX(bg.getX() + bg.getWidth() * 0.25f - btnOk.getWidth() * 0.5f);
        btnCancel.setRealX(bg.getX() + bg.getWidth() * 0.75f - btnCancel.getWidth() * 0.5f);
    }

    private void show(String content, ClickListener listener) {
        this.listener = listener;
        label.setText(content);
    }
}
