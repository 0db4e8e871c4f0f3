/*
 * Receives cached models: AppDatabase's load methods hand an implementation to background read
 * tasks, with one method per model type.
 */
package ph.com.calmebex.oneapp.callback;

import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.PackagesCollection;

public interface DataSaver {

    public void saveHomeScreen(HomeScreen homeScreen);
    public void saveApps(AppsCollection apps);
    public void savePackages(PackagesCollection packages);

}
