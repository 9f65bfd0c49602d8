import java.util.ArrayList;

/*
 * Une voie d'une partition : une suite d'éléments (notes ou silences) joués
 * l'un après l'autre. Chaque élément commence où le précédent se termine.
 */
public class Voie {
	private ArrayList<Element> elements = new ArrayList<Element>();
	private int longueur = 0;

	/*
	 * Ajoute un élément à la fin de la voie
	 */
	public void ajouter(int type, int duree) {
		elements.add(new Element(longueur, duree, type));
		longueur += duree;
	}

	/*
	 * Position de la fin de la voie (en double-croches)
	 */
	public int getLongueur() {
		return longueur;
	}

	/*
	 * Nombre d'éléments de la voie, silences compris
	 */
	public int getNbNotes() {
		return elements.size();
	}

	public Iterateur iterateur() {
		return new Iterateur();
	}

	/*
	 * Parcours des éléments de la voie, dans l'ordre
	 */
	public class Iterateur {
		private int indice = 0;

		public boolean elementDisponible() {
			return indice < elements.size();
		}

		public Element elementCourant() {
			return elements.get(indice);
		}

		public void elementSuivant() {
			indice++;
		}
	}
}
