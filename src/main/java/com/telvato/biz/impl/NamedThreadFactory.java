/*
 * Thread factory that numbers its threads after a prefix: prefix-0, prefix-1, and so on.
 */
package com.telvato.biz.impl;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定制线程名
 */
public final class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter = new AtomicInteger();
	private final String namePrefix;

	public NamedThreadFactory(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		// getAndIncrement hands each thread a distinct number even under concurrent calls; with
		// prefix "pool", threads are named pool-0, then pool-1.
		return new NamedThread(this,
				runnable,
				namePrefix + "-" + threadCounter.getAndIncrement());
	}
}
