/*
 * Wraps one MyLifeModel as an event object that the fragments receive in their EventBus subscriber
 * methods.
 */
package com.app.entity;

public final class RefreshMyLife {

    private final MyLifeModel model;

    public RefreshMyLife(MyLifeModel model) {
        this.model = model;
    }

    public final MyLifeModel getModel() {
        return this.model;
    }
}
