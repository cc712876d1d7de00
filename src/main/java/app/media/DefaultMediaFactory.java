/*
 * Shared zero-argument producer that builds a new MediaMetadataMapper on each call;
 * MediaMetadataMapper passes it to NullChecks.lazy for its global.
 */
package app.media;

import callables.Producer;

import lambdas.FunctionBase;

public final class DefaultMediaFactory extends FunctionBase implements Producer {
    public static final DefaultMediaFactory INSTANCE = new DefaultMediaFactory(0);

    public DefaultMediaFactory(int arity) {
        super(arity);
    }

    @Override // callables.Producer
    public final Object invoke() {
        return new MediaMetadataMapper();
    }
}
