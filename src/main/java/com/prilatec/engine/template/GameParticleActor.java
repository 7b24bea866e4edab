/*
 * Wraps a particle effect as a scene2d actor, so a layer can place, advance and draw it like any
 * other actor.
 */
package com.prilatec.engine.template;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays its own copy of a particle effect at its position, from start until the effect completes,
 * then removes itself.
 */
public class GameParticleActor extends Actor {
    private final ParticleEffect effect;

    public GameParticleActor(ParticleEffect effect) {
        // Copying gives each actor its own emitters, so several actors can play the same template
        // at once.
        this.effect = new ParticleEffect(effect);
    }

    public void start() {
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Moving the effect before updating makes new particles spawn at the actor's current
        // position.
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
