/*
 * Holds a score as an ordered list of voices added through creerVoie. The score's length and note
 * count are each the largest value among its voices, not their sum.
 */
import java.util.ArrayList;
import java.util.Iterator;

public class Partition {
	private int nb_voies = 0;
	private ArrayList<Voie> voies = new ArrayList<Voie>();

	public Voie[] getVoies() {
		// Passing an empty array lets toArray allocate a new Voie[] of the right size, typed as
		// Voie[].
		Voie[] modele = new Voie[0]; // Nécessaire pour l'appel à toArray()
		return voies.toArray(modele);
	}

	public Voie creerVoie() {
		Voie voie = new Voie();
		voies.add(voie);
		nb_voies++;
		return voie;
	}

	public int getNbVoies() {
		return nb_voies;
	}
	
	public int getLongueur() {
		int longueur = 0;
		Iterator<Voie> it = voies.iterator();
		while (it.hasNext()) {
			Voie voie = it.next();
			longueur = Math.max(longueur, voie.getLongueur());
		}
		return longueur;
	}
	
	public int getNbNotes() {
		int nb = 0;
		Iterator<Voie> it = voies.iterator();
		while (it.hasNext()) {
			Voie voie = it.next();
			nb = Math.max(nb, voie.getNbNotes());
		}
		return nb;
	}
	
	/*
	 * Retourne une partition comprenant uniquement un LA (blanche) suivi d'un silence (noire)
	 */
	static Partition creerPartitionLa() {
		Partition partition_la = new Partition();
		Voie voie = partition_la.creerVoie();
		// The A lasts a BLANCHE, eight sixteenth-note steps, followed by a four-step rest.
		voie.ajouter(Element.LA3, Element.BLANCHE);
		voie.ajouter(Element.SILENCE, Element.NOIRE);			
		return partition_la;
	}
	
}
