package com.telvato.parent;

public final class R
{
}
