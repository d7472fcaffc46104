/*
 * Holds fuel records as four string lists (id, Aktiv, Position, Kraftstoff), where each set method
 * appends one entry instead of replacing a value. Each get method returns the held list object
 * itself, so callers read the collected entries directly, and entries at the same index belong
 * together only if every setter runs once per record.
 */
package de.welbefen.autohaus.amw;

import java.util.ArrayList;

public class KraftstoffGettersSetters {

    private ArrayList<String> id = new ArrayList<>();
    private ArrayList<String> Aktiv = new ArrayList<>();
    private ArrayList<String> Position = new ArrayList<>();
    private ArrayList<String> Kraftstoff = new ArrayList<>();

    public ArrayList<String> getid() {
        return id;
    }

    /**
     * Appends to the list: calling it twice for one record adds two ids and shifts the indexes
     * against the other lists.
     */
    public void setid(String Id) {
        this.id.add(Id);
    }

    public ArrayList<String> getAktiv() {
        return Aktiv;
    }

    public void setAktiv(String aktiv) {
        this.Aktiv.add(aktiv);
    }

    public ArrayList<String> getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        this.Position.add(position);
    }

    public ArrayList<String> getKraftstoff() {
        return Kraftstoff;
    }

    public void setKraftstoff(String stoff) {
        this.Kraftstoff.add(stoff);
    }
}
