// Stand-in for the game client's plug-in base: a plug-in is a Guice module (its @Provides methods are bound)
// that the client starts and stops; the client hands it its injector.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	private Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}

	public Injector getInjector() { return injector; }
	public void setInjector(Injector injector) { this.injector = injector; }
}
