// Stand-in for the LayaAir engine (layaair.game.Market.GameEngine).
// It runs no game: it keeps the options and the runtime proxy it is given and shows a plain view.
package layaair.game.Market;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy runtimeProxy;
    private View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.runtimeProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int downloadThreadNum) {
        view = new FrameLayout(context);
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onResume() {
    }

    @Override
    public void game_plugin_onPause() {
    }

    @Override
    public void game_plugin_onDestory() {
    }

    /** The option last set under this key (e.g. "gameUrl"), or null. */
    public String getOption(String key) {
        return options.get(key);
    }

    public IPluginRuntimeProxy getRuntimeProxy() {
        return runtimeProxy;
    }
}
