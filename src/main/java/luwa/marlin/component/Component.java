package luwa.marlin.component;

/**
 * The components that have a configured network entry.
 */
public enum Component {
  stammdatenimport
}
