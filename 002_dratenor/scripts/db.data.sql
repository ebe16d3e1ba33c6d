-- The rows that the code names by key, loaded after db.mysql.script into the same database:
-- the service classes of org.dratenor.util.Constants (SERVICECLASS_*), each with its linguistic
-- element (LINGUISTICTYPE_SERVICECLASS) and its En_US text.
INSERT INTO language (langkey, langcode, langenglish, langnative, langinterfacelanguage)
  VALUES (1, 'En_US', 'English', 'English', TRUE);
INSERT INTO linguisticType (lingtypekey, lingtypename) VALUES (3, 'ServiceClass');
INSERT INTO linguisticElement (lingelemkey, lingelemtypekey, lingelemname)
  VALUES (1, 3, 'TaxonomicName'), (2, 3, 'SpecimenObservation'), (3, 3, 'GeneralResource');
INSERT INTO linguisticText (lingtextelementkey, lingtextlanguagekey, lingtexttext)
  VALUES (1, 1, 'Taxonomic names'), (2, 1, 'Specimen and observation records'), (3, 1, 'General resources');
INSERT INTO serviceClass (serviceclasskey, serviceclasslingelemkey) VALUES (1, 1), (2, 2), (3, 3);
