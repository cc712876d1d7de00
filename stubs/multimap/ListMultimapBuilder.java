// Stand-in for the collections library's list multimap builder.
package multimap;

import builder.MultimapBuilder;

public class ListMultimapBuilder extends MultimapBuilder {
}
