// Stand-in for the preferences data store's produceFile lambda: hands out the file path it was given.
package preferences;

import callables.Producer;

import files.FilePath;

public final class PathProducer implements Producer {
    public final FilePath path;

    public PathProducer(FilePath path) {
        this.path = path;
    }

    @Override
    public Object invoke() {
        return path;
    }
}
