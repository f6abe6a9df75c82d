package com.talradex.sdk.android;

public final class R {
}
