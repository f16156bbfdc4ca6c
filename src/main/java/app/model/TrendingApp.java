/*
 * Holds one promoted app; iconPath is resolved under the assets folder "apps/".
 */
package app.model;

public class TrendingApp {
    public String title;
    public String description;
    public String packageName;
    public String iconPath;
    public String rating;
}
