/*
 * Loads the loading screen's texture atlas through its own AssetManager and picks a scale factor
 * from the game size with the same thresholds CaroTexture uses. The constructor sets the inherited
 * scale and calls create. loadTexture queues the atlas, assignTask passes it to autoAssignAtlas
 * after loading, and unLoad releases it.
 */
package com.prilatec.game.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prilatec.engine.assets.GameManagerTexture;
import com.prilatec.game.MyCaro;

import java.util.List;

public class LoadingTexture extends GameManagerTexture {

    /**
     * Loading
     */
    public TextureAtlas.AtlasRegion background;
    public TextureAtlas.AtlasRegion logo;
    public TextureAtlas.AtlasRegion left;
    public TextureAtlas.AtlasRegion center;
    public TextureAtlas.AtlasRegion right;
    public TextureAtlas.AtlasRegion bgBottom;
    public TextureAtlas.AtlasRegion bgProgress;


    public List<TextureAtlas.AtlasRegion> SpriteSheet;


    public LoadingTexture() {

        // Longer and shorter sides, so orientation does not change the result.
        float max;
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
        if (max == 320 && min == 240) {
            // A 320x240 screen gets 0.45 here, while CaroTexture uses 0.42 for the same size.
            scale = 0.45f;
        } else if (max == 800 && min == 480) {
            // base resolution: the default scale is kept
        } else if (max == 480 && min == 320) {
            scale = 0.59f;
        } else if (max >= 1000) {
            // Same formulas as CaroTexture: a 1280x720 screen gives (1.6 + 1.5) / 2.2, about 1.41.
            scale = (max / 800f + min / 480f) / 2.2f;
        } else if (800 > max + min) {
            scale = (max / 320f + min / 240f) / 2.3f;
        } else {
            scale = (max / 800f + min / 480f) / 2.1f;
        }
        create();
    }

    public void create() {
        ResolutionFileResolver.Resolution[] resolutions = new ResolutionFileResolver.Resolution[]{
                new ResolutionFileResolver.Resolution(480, 800, "480800"),
        };


        resolver = new ResolutionFileResolver(new InternalFileHandleResolver(),
                resolutions);
        manager = new AssetManager(resolver);
    }

    public void loadTexture() {
        manager.load("loading/loading.atlas", TextureAtlas.class);
    }

    @Override
    public void assignTask() {
        // The atlas must be fully loaded first, or AssetManager.get throws.
        this.autoAssignAtlas(manager.get("loading/loading.atlas", TextureAtlas.class));
    }

    public void reloadTexture() {
    }

    @Override
    public void unLoad() {
        // Nothing is unloaded until the inherited assigned flag is set.
        if (assigned) {
            manager.unload("loading/loading.atlas");

        }
    }


}
