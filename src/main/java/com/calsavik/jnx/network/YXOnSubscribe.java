/*
 * A raw rx OnSubscribe whose call ignores its subscriber and emits nothing.
 */
package com.calsavik.jnx.network;

import rx.Observable;

public class YXOnSubscribe implements Observable.OnSubscribe{
    @Override
    public void call(Object o) {

    }

}
