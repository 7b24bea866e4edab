/*
 * Picks a UI scale factor from the game's width and height, then loads one texture atlas through a
 * libGDX AssetManager for the game's screens and actors. The constructor computes the scale and
 * calls create, which builds the resolver and manager. loadTexture then queues the atlas, and
 * assignTask passes it to the inherited autoAssignAtlas once the manager has finished loading.
 * unLoad releases the atlas again, and scaleActor applies the stored scale to actor sizes.
 */
package com.prilatec.game.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prilatec.engine.assets.GameManagerTexture;
import com.prilatec.game.MyCaro;

import java.util.List;

public class CaroTexture extends GameManagerTexture {

    /**
     * Defaults to 1, which the constructor keeps for an 800 by 480 screen in either orientation.
     */
    private float scale = 1;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }


    /**
     * The public skin, region and region-list fields get no assignment anywhere in this class, so
     * they hold null until filled from outside it.
     */
    public Skin skin;
    /**
     * background
     */
    public TextureAtlas.AtlasRegion background;
    public TextureAtlas.AtlasRegion brick;
    public TextureAtlas.AtlasRegion bgDark;
    public TextureAtlas.AtlasRegion help;
    public TextureAtlas.AtlasRegion lobbyTitle;
    public TextureAtlas.AtlasRegion iconHand;
    public TextureAtlas.AtlasRegion iconBom;
    public TextureAtlas.AtlasRegion quest;
    public TextureAtlas.AtlasRegion layerDark;

    /*button*/
    public TextureAtlas.AtlasRegion btnFire;
    public TextureAtlas.AtlasRegion btnLeft;
    public TextureAtlas.AtlasRegion btnRight;
    public TextureAtlas.AtlasRegion btnDown;
    public TextureAtlas.AtlasRegion btnPause;
    public TextureAtlas.AtlasRegion btnOk;
    public TextureAtlas.AtlasRegion btnMusicOn;
    public TextureAtlas.AtlasRegion btnMusicOff;
    public TextureAtlas.AtlasRegion btnSoundOn;
    public TextureAtlas.AtlasRegion btnSoundOff;
    public TextureAtlas.AtlasRegion btnPlay;
    public TextureAtlas.AtlasRegion btnLock;
    public TextureAtlas.AtlasRegion btnPlayBig;
    public TextureAtlas.AtlasRegion btnLeaderboard;
    public TextureAtlas.AtlasRegion btnFace;
    public TextureAtlas.AtlasRegion btnReady;
    public TextureAtlas.AtlasRegion btnHelp;
    public TextureAtlas.AtlasRegion btnUp;
    public TextureAtlas.AtlasRegion btnShare;
    public TextureAtlas.AtlasRegion btnRefesh;
    public TextureAtlas.AtlasRegion btnBack;
    public TextureAtlas.AtlasRegion column;
    public TextureAtlas.AtlasRegion btnCancel;
    public TextureAtlas.AtlasRegion btnNext;
    public TextureAtlas.AtlasRegion bgBorder;
    public TextureAtlas.AtlasRegion arrow;

    public TextureAtlas.AtlasRegion starDisable;
    public TextureAtlas.AtlasRegion btnGame;
    public TextureAtlas.AtlasRegion star;

    public TextureAtlas.AtlasRegion bgDialog;
    public TextureAtlas.AtlasRegion btnLike;
    public TextureAtlas.AtlasRegion btnShareBig;

    /**
     *  land
     */
    public TextureAtlas.AtlasRegion land;

    public TextureAtlas.AtlasRegion coin;
    public TextureAtlas.AtlasRegion diamond;
    /**
     * effect
     */
    public TextureAtlas.AtlasRegion part;

    public TextureAtlas.AtlasRegion flower;
    public TextureAtlas.AtlasRegion mushroom;
    public TextureAtlas.AtlasRegion fish;
    public TextureAtlas.AtlasRegion wing;
    public TextureAtlas.AtlasRegion fire;
    public TextureAtlas.AtlasRegion poison;
    /**
     * monster
     */
    public List<TextureAtlas.AtlasRegion> big;

    public List<TextureAtlas.AtlasRegion> level;
    public List<TextureAtlas.AtlasRegion> red;
    public List<TextureAtlas.AtlasRegion> turtle;
    public List<TextureAtlas.AtlasRegion> small;
    public List<TextureAtlas.AtlasRegion> demon;
    public List<TextureAtlas.AtlasRegion> cloud;
    public List<TextureAtlas.AtlasRegion> SpriteSheet;
    public List<TextureAtlas.AtlasRegion> run;
    public List<TextureAtlas.AtlasRegion> rundie;
    public List<TextureAtlas.AtlasRegion> mana;
    public List<TextureAtlas.AtlasRegion> pacman;
    public List<TextureAtlas.AtlasRegion> smile;
    public List<TextureAtlas.AtlasRegion> tree;

    public CaroTexture() {

        float max;
        // Max and min are the longer and shorter sides, so the checks below treat portrait and
        // landscape sizes alike; equal sides give both the same value.
        if (MyCaro.game.width > MyCaro.game.height) {
            max = MyCaro.game.width;
        } else {
            max = MyCaro.game.height;
        }
        float min;
        if (MyCaro.game.width > MyCaro.game.height) {
            min = MyCaro.game.height;
        } else {
            min = MyCaro.game.width;
        }

        // Exact float comparison: only precisely 320x240, 800x480 and 480x320 get the fixed cases,
        // so 801x480 falls through to a formula.
        if (!(max == 320f && min == 240f)) {
            if (!(max == 800f && min == 480f)) {
                if (max == 480f && min == 320f) {
                    this.setScale(0.59f);

                } else if (max >= 1000f) {
                    // Large screens average their ratios to 800x480 with a divisor of 2.2, e.g.
                    // 1280x720 gives (1.6 + 1.5) / 2.2, about 1.41.
                    this.setScale((max / 800f + min / 480f) / 2.2f);
                } else if (800f > max + min) {
                    // Small screens whose sides add up to under 800 are measured against 320x240,
                    // e.g. 400x240 gives (1.25 + 1) / 2.3, about 0.98.
                    this.setScale((max / 320f + min / 240f) / 2.3f);
                } else {

                    // Remaining sizes, e.g. 854x480, give (1.0675 + 1) / 2.1, about 0.98.
                    this.setScale((max / 800f + min / 480f) / 2.1f);
                }
            }
        } else {
            this.setScale(0.42f);
        }


        // create must run before loadTexture or assignTask, since both dereference the manager it
        // builds.
        create();
    }

    public void create() {
        // With a single 480x800 entry, ResolutionFileResolver has only the 480800 variant to
        // choose, whatever the actual screen size.
        ResolutionFileResolver.Resolution[] resolutions = new ResolutionFileResolver.Resolution[]{
                new ResolutionFileResolver.Resolution(480, 800, "480800"),
        };


        resolver = new ResolutionFileResolver(new InternalFileHandleResolver(),
                resolutions);
        manager = new AssetManager(resolver);
    }

    @Override
    public void loadTexture() {
        // Only queues the atlas; the manager must finish loading it before assignTask can call
        // get.
        manager.load("caro/content/content.atlas", TextureAtlas.class);
    }

    @Override
    public void assignTask() {
        // AssetManager.get throws if the atlas is not yet loaded.
        this.autoAssignAtlas(manager.get("caro/content/content.atlas", TextureAtlas.class));
    }

    @Override
    public void reloadTexture() {
    }

    @Override
    public void unLoad() {
        // Skips the unload unless the inherited assigned flag is set, so calling it before
        // assignment leaves the manager untouched.
        if (assigned) {
            manager.unload("caro/content/content.atlas");
        }
    }

    /**
     * Multiplies the current size, so each call compounds: a 100x50 actor at scale 0.59 becomes
     * 59x29.5, and a second call shrinks it again.
     */
    public void scaleActor(Actor actor) {
        actor.setWidth(actor.getWidth() * scale);
        actor.setHeight(actor.getHeight() * scale);
    }


}
