/*
 * Thread that runs a runnable under a given name and holds the factory that built it.
 */
package com.telvato.biz.impl;

final class NamedThread extends Thread {

	final NamedThreadFactory factory;

	NamedThread(NamedThreadFactory factory, Runnable runnable, String name) {
		super(runnable, name);
		this.factory = factory;
	}

	@Override
	public final void run() {
		super.run();
	}
}
