/*
 * Queues five particle effect files on the inherited asset manager and, after they load, copies
 * them into public fields and marks itself assigned. unLoad and reloadTexture do nothing here.
 */
package com.prilatec.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.prilatec.engine.assets.GameManagerTexture;

public class ParticleTexture extends GameManagerTexture {
    public ParticleEffect touch;
    public ParticleEffect star;
    public ParticleEffect brick;
    public ParticleEffect smoke;
    public ParticleEffect fire;

    public static final String tag="Particle Texture";

    /**
     * Must run after loading completes, since get throws for unloaded assets; the smoke field
     * receives the test.p effect.
     */
    public void assignTask() {
        touch=manager.get("particle/touch.p",ParticleEffect.class);
        star=manager.get("particle/star.p",ParticleEffect.class);
        brick=manager.get("particle/brick.p",ParticleEffect.class);
        smoke=manager.get("particle/test.p",ParticleEffect.class);
        fire=manager.get("particle/fire.p",ParticleEffect.class);

        // Set explicitly here, since this class fills its fields by hand rather than through
        // autoAssignAtlas.
        assigned=true;
        Gdx.app.log(tag,"DA FINISH ");
    }

    @Override
    public void unLoad() {

    }

    @Override
    public void reloadTexture() {

    }

    @Override
    public void loadTexture() {
        manager.load("particle/touch.p",ParticleEffect.class);
        manager.load("particle/star.p",ParticleEffect.class);
        manager.load("particle/brick.p",ParticleEffect.class);
        manager.load("particle/test.p",ParticleEffect.class);
        manager.load("particle/fire.p",ParticleEffect.class);
    }
}
