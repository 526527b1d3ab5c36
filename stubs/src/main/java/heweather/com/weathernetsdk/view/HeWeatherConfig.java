// Stand-in for the HeWeather SDK's HeWeatherConfig (not served by any registry; an outside service): only the members this app calls.
package heweather.com.weathernetsdk.view;

/** Nothing is ever fetched, so the key and location handed over at start-up are not kept. */
public class HeWeatherConfig {

    private HeWeatherConfig() {
    }

    /**
     * The SDK keeps the key and location for its requests; this drops both.
     */
    public static void init(String key, String location) {
    }
}
