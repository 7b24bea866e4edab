/*
 * Base for asset groups, each with its own AssetManager: a subclass queues its files in
 * loadTexture, and once the manager has finished, assignTask copies the loaded objects into the
 * subclass's fields. loadAll does both steps at once; callers may instead poll manager.update()
 * across frames and call assignTask afterwards. autoAssignAtlas fills fields from an atlas by
 * reflection and marks the group assigned.
 */
package com.prilatec.engine.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of assets loaded through one AssetManager and then assigned to the subclass's fields.
 */
public abstract class GameManagerTexture {
    public AssetManager manager = new AssetManager();
    public FileHandleResolver resolver;
    public float scale = 1;
    public boolean assigned = false;

    public abstract void loadTexture();

    public abstract void assignTask();

    public abstract void reloadTexture();

    public abstract void unLoad();

    /**
     * Loads everything at once, then assigns it.
     */
    public void loadAll() {
        loadTexture();
        // Blocks until every queued asset is loaded, so assignTask can fetch them without
        // checking.
        manager.finishLoading();
        assignTask();
    }

    /**
     * Fills each public AtlasRegion field with the region of its name, and each public List field
     * with the indexed regions of its name.
     */
    public void autoAssignAtlas(TextureAtlas atlas) {
        // getFields lists only public fields, inherited ones included, so a private field is left
        // unset.
        for (Field field : getClass().getFields()) {
            try {
                if (field.getType() == TextureAtlas.AtlasRegion.class) {
                    field.set(this, atlas.findRegion(field.getName()));
                } else if (field.getType() == List.class) {
                    List<TextureAtlas.AtlasRegion> list = new ArrayList<TextureAtlas.AtlasRegion>();
                    // findRegions returns the regions that share the name, ordered by index. When
                    // there are none, the list is empty, whereas findRegion above gives null.
                    for (TextureAtlas.AtlasRegion region : atlas.findRegions(field.getName())) {
                        list.add(region);
                    }
                    field.set(this, list);
                }
            } catch (IllegalAccessException e) {
                throw new GdxRuntimeException(e);
            }
        }
        assigned = true;
    }
}
